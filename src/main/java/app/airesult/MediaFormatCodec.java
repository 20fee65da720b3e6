/*
 * Implements several player-side interfaces on one stateless object. fromBundle rebuilds a
 * MediaMetadata field by field from a Bundle. apply serialises a Report to JSON bytes. The
 * extractor methods hand out a fresh single-element BundledExtractor array. The remaining members
 * are static helpers that build a LayoutResult, concatenate strings or name a position code, plus
 * an empty a().
 */
package app.airesult;

import analytics.AnalyticsService;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Rating;

import crashreport.Report;

import extraction.ExtractorProvider;
import extraction.MediaExtractor;

import extractors.BundledExtractor;

import functions.UnaryCallback;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.Map;

import jsonencoder.JsonEncoder;

import layout.LayoutResult;
import layout.MeasureContext;

import reportjson.ReportJsonTransform;

public final class MediaFormatCodec implements Bundleable.Creator, com.google.android.exoplayer2.drm.d_2.b_2, ExtractorProvider, AnalyticsService {
   /**
    * Passes the arguments straight into a new LayoutResult without checking them.
    */
   public static LayoutResult createMeasureResult(int width, int height, MeasureContext context, Map alignmentLines, UnaryCallback placementBlock) {
      return new LayoutResult(width, height, context, alignmentLines, placementBlock);
   }

   /**
    * Appends in argument order and returns the builder's whole content, so earlier text in the
    * builder is included.
    */
   public static String concatFour(StringBuilder builder, String first, String second, String third, String fourth) {
      builder.append(first);
      builder.append(second);
      builder.append(third);
      builder.append(fourth);
      return builder.toString();
   }

   @Override
   public Object apply(Object input) {
      // A non-Report input fails here with a ClassCastException.
      Report report = (Report)input;
      JsonEncoder encoder = ReportJsonTransform.ENCODER;
      StringWriter writer = new StringWriter();
      try {
         encoder.encode(report, writer);
      } catch (IOException ignored) {
         // Encoding errors are ignored; whatever was written so far is returned.
      }

      // Converts the JSON text to UTF-8 bytes; after an IOException this may be partial JSON.
      return writer.toString().getBytes(Charset.forName("UTF-8"));
   }

   @Override
   public Bundleable fromBundle(Bundle bundle) {
      // Each field is read under a key produced by MediaMetadata.a(n), so key n here must match
      // the key the writing side used for that field.
      MediaMetadata.Builder builder = new MediaMetadata.Builder();
      // Char sequences are read unconditionally, because Bundle.getCharSequence already yields
      // null for a missing key.
      builder.a = bundle.getCharSequence(MediaMetadata.a(0));
      builder.b = bundle.getCharSequence(MediaMetadata.a(1));
      builder.c = bundle.getCharSequence(MediaMetadata.a(2));
      builder.d = bundle.getCharSequence(MediaMetadata.a(3));
      builder.e = bundle.getCharSequence(MediaMetadata.a(4));
      builder.f = bundle.getCharSequence(MediaMetadata.a(5));
      builder.g = bundle.getCharSequence(MediaMetadata.a(6));
      // getByteArray returns null when the key is absent, which the null check below carries
      // through as a null field.
      byte[] bytes = bundle.getByteArray(MediaMetadata.a(10));
      Integer intValue;
      // Absent key gives null rather than the 0 that getInt would return, so "unset" stays
      // distinguishable from zero.
      if (bundle.containsKey(MediaMetadata.a(29))) {
         intValue = bundle.getInt(MediaMetadata.a(29));
      } else {
         intValue = null;
      }

      byte[] bytesCopy;
      if (bytes == null) {
         bytesCopy = null;
      } else {
         // The clone keeps the built metadata from sharing its array with the bundle, so later
         // writes to either do not affect the other.
         bytesCopy = (byte[])bytes.clone();
      }

      builder.j = bytesCopy;
      builder.k = intValue;
      // If the key holds a Parcelable that is not a Uri, this cast throws.
      builder.l = (Uri)bundle.getParcelable(MediaMetadata.a(11));
      builder.w = bundle.getCharSequence(MediaMetadata.a(22));
      builder.x = bundle.getCharSequence(MediaMetadata.a(23));
      builder.y = bundle.getCharSequence(MediaMetadata.a(24));
      builder.B = bundle.getCharSequence(MediaMetadata.a(27));
      builder.C = bundle.getCharSequence(MediaMetadata.a(28));
      builder.D = bundle.getCharSequence(MediaMetadata.a(30));
      builder.E = bundle.getBundle(MediaMetadata.a(1000));
      // Both rating fields are set only when the key exists and maps to a non-null bundle;
      // otherwise the builder keeps its default.
      if (bundle.containsKey(MediaMetadata.a(8))) {
         Bundle ratingBundle = bundle.getBundle(MediaMetadata.a(8));
         if (ratingBundle != null) {
            builder.h = (Rating)Rating.H.fromBundle(ratingBundle);
         }
      }

      if (bundle.containsKey(MediaMetadata.a(9))) {
         Bundle ratingBundle = bundle.getBundle(MediaMetadata.a(9));
         if (ratingBundle != null) {
            builder.i = (Rating)Rating.H.fromBundle(ratingBundle);
         }
      }

      // Primitive fields are guarded with containsKey because getInt and getBoolean return 0 or
      // false for missing keys, which would overwrite the builder's defaults with fake values.
      if (bundle.containsKey(MediaMetadata.a(12))) {
         builder.m = bundle.getInt(MediaMetadata.a(12));
      }

      if (bundle.containsKey(MediaMetadata.a(13))) {
         builder.n = bundle.getInt(MediaMetadata.a(13));
      }

      if (bundle.containsKey(MediaMetadata.a(14))) {
         builder.o = bundle.getInt(MediaMetadata.a(14));
      }

      if (bundle.containsKey(MediaMetadata.a(15))) {
         builder.p = bundle.getBoolean(MediaMetadata.a(15));
      }

      if (bundle.containsKey(MediaMetadata.a(16))) {
         builder.q = bundle.getInt(MediaMetadata.a(16));
      }

      if (bundle.containsKey(MediaMetadata.a(17))) {
         builder.r = bundle.getInt(MediaMetadata.a(17));
      }

      if (bundle.containsKey(MediaMetadata.a(18))) {
         builder.s = bundle.getInt(MediaMetadata.a(18));
      }

      if (bundle.containsKey(MediaMetadata.a(19))) {
         builder.t = bundle.getInt(MediaMetadata.a(19));
      }

      if (bundle.containsKey(MediaMetadata.a(20))) {
         builder.u = bundle.getInt(MediaMetadata.a(20));
      }

      if (bundle.containsKey(MediaMetadata.a(21))) {
         builder.v = bundle.getInt(MediaMetadata.a(21));
      }

      if (bundle.containsKey(MediaMetadata.a(25))) {
         builder.z = bundle.getInt(MediaMetadata.a(25));
      }

      if (bundle.containsKey(MediaMetadata.a(26))) {
         builder.A = bundle.getInt(MediaMetadata.a(26));
      }

      // Fields never set above keep whatever default the builder holds.
      return new MediaMetadata(builder);
   }

   public MediaExtractor[] defaultExtractors() {
      // A new extractor instance is created on every call, so callers never share one.
      return new MediaExtractor[]{new BundledExtractor()};
   }

   @Override
   public MediaExtractor[] createExtractors(Uri uri, Map headers) {
      return this.defaultExtractors();
   }

   @Override
   public void a() {
   }

   /**
    * Maps 1, 2 and 3 to names; any other code returns the string "null".
    */
   public static String positionName(int position) {
      String name;
      if (position != 1) {
         if (position != 2) {
            if (position != 3) {
               name = "null";
            } else {
               name = "THIRD";
            }
         } else {
            name = "SECOND";
         }
      } else {
         name = "FIRST";
      }

      return name;
   }
}
