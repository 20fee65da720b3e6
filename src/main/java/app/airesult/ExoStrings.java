/*
 * Static helpers that share no state. One appends an int and a char to a builder, one wraps a long
 * in a Color2 and stores it in a ValueHolder, and three map small int codes to fixed names.
 */
package app.airesult;

import app.ui.Color2;

import state.ValueHolder;

public final class ExoStrings {
   /**
    * Returns everything in the builder, including any text it held before this call, not just the
    * two appended values.
    */
   public static String appendIntChar(StringBuilder builder, int number, char character) {
      builder.append(number);
      builder.append(character);
      return builder.toString();
   }

   public static void setTimeValue(long value, ValueHolder holder) {
      holder.setValue(new Color2(value));
   }

   public static String creativeTypeName(int type) {
      String name;
      if (type != 1) {
         if (type != 2) {
            if (type != 3) {
               // Throwing null raises a NullPointerException, so any code other than 1, 2 or 3
               // fails instead of returning a name.
               throw null;
            }

            name = "video";
         } else {
            name = "nativeDisplay";
         }
      } else {
         name = "htmlDisplay";
      }

      return name;
   }

   public static String playPositionName(int position) {
      String name;
      if (position != 1) {
         if (position != 2) {
            if (position != 3) {
               if (position != 4) {
                  // Codes outside 1–4 return the four-letter string "null", not a null reference.
                  name = "null";
               } else {
                  name = "END";
               }
            } else {
               name = "MIDDLE";
            }
         } else {
            name = "START";
         }
      } else {
         name = "NONE";
      }

      return name;
   }

   public static String creativeTypeConstant(int type) {
      String name;
      if (type != 1) {
         if (type != 2) {
            if (type != 3) {
               // As above, an unknown code yields the text "null" rather than throwing.
               name = "null";
            } else {
               name = "VIDEO";
            }
         } else {
            name = "NATIVE_DISPLAY";
         }
      } else {
         name = "HTML_DISPLAY";
      }

      return name;
   }
}
