/*
 * Parses one binary table section from a ByteBuffer with a bit reader and turns it into TableEntry
 * items. Only sections whose first byte is 116 are parsed. Each outer loop record carries a
 * control code and descriptors. A tag-2 descriptor with protocol 3 supplies a prefix string, and a
 * tag-21 descriptor supplies a suffix string. Records that provide both become an entry holding
 * the control code and the joined text. The method returns null when the table id differs or no
 * record qualifies.
 */
package subtitle.tx3g;

import decoding.BufferDecoder;

import idstorage.NonBackupIdStorage;

import app.util3.PlayerCallbacks;

import metadata.EntryCollection;
import metadata.InputPacket;

import backupstorage.BackupIdStorage;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class Tx3gSubtitleDecoder extends BufferDecoder {
   @Override
   public final EntryCollection decode(InputPacket packet, ByteBuffer buffer) {
      EntryCollection result = null;
      byte tableId = buffer.get();
      // Only sections with table id 116 are parsed.
      if (tableId == 116) {
         byte[] data = buffer.array();
         int limit = buffer.limit();
         NonBackupIdStorage bits = new NonBackupIdStorage(limit, data);
         bits.skipBits(12);
         int sectionLength = bits.readBits(12);
         // The final 4 bytes of the section are left out of the record loop. For example, a length
         // field ending at byte 3 with length 20 gives sectionEnd 19.
         int sectionEnd = bits.bytePosition() + sectionLength - 4;
         bits.skipBits(44);
         // Reads a 12-bit byte count and skips that many bytes.
         bits.skipBytes(bits.readBits(12));
         bits.skipBits(16);
         ArrayList entries = new ArrayList();

         while(bits.bytePosition() < sectionEnd) {
            bits.skipBits(48);
            int controlCode = bits.readBits(8);
            bits.skipBits(4);
            int loopLength = bits.readBits(12);
            // Loop and descriptor ends are measured from the byte position just after their length
            // fields.
            int loopEnd = bits.bytePosition() + loopLength;
            String prefix = null;
            String suffix = null;

            while(bits.bytePosition() < loopEnd) {
               int descriptorTag = bits.readBits(8);
               int descriptorLength = bits.readBits(8);
               int descriptorEnd = bits.bytePosition() + descriptorLength;
               if (descriptorTag == 2) {
                  int protocolId = bits.readBits(16);
                  bits.skipBits(8);
                  if (protocolId == 3) {
                     // Several prefix records may appear; each overwrites prefix, so only the last
                     // one is kept.
                     while(bits.bytePosition() < descriptorEnd) {
                        int prefixLength = bits.readBits(8);
                        Charset charset = BackupIdStorage.CHARSET;
                        byte[] prefixBytes = new byte[prefixLength];
                        bits.readBytes(prefixBytes, prefixLength);
                        prefix = new String(prefixBytes, charset);
                        int skippedCount = bits.readBits(8);

                        // Further length-prefixed entries are skipped.
                        for(int index = 0; index < skippedCount; ++index) {
                           bits.skipBytes(bits.readBits(8));
                        }
                     }
                  }
               } else if (descriptorTag == 21) {
                  Charset charset = BackupIdStorage.CHARSET;
                  byte[] suffixBytes = new byte[descriptorLength];
                  bits.readBytes(suffixBytes, descriptorLength);
                  suffix = new String(suffixBytes, charset);
               }

               // Jumps to the declared descriptor end, measured in bits, so unrecognised tags and
               // unread bytes are stepped over.
               bits.setPosition(descriptorEnd * 8);
            }

            // Re-aligns to the declared record end in the same way before the next record is read.
            bits.setPosition(loopEnd * 8);
            // Records lacking either string are dropped silently.
            if (prefix != null && suffix != null) {
               String combined = PlayerCallbacks.concat(prefix, suffix);
               entries.add(new TableEntry(controlCode, combined));
            }
         }

         // An empty list yields null rather than an empty collection.
         if (!entries.isEmpty()) {
            result = new EntryCollection(entries);
         }
      }

      return result;
   }
}
