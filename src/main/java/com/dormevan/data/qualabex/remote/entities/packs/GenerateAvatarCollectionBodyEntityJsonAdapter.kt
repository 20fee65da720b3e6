/*
 * Converts GenerateAvatarCollectionBodyEntity to and from JSON with snake_case keys. fromJson
 * reads fields in any order into nullable locals, rejects an explicit JSON null as soon as it is
 * read, and skips unknown keys. Only after the closing brace does it check that all four fields
 * were seen before building the entity. toJson writes the four fields in a fixed order and refuses
 * a null value.
 */
package com.dormevan.data.qualabex.remote.entities.packs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class GenerateAvatarCollectionBodyEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GenerateAvatarCollectionBodyEntity>() {
  /**
   * The positions of these names are the when branches 0 to 3 in fromJson, so reordering them
   * would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("avatar_model_id", "pack_id",
      "pack_name", "num_avatars")

  /**
   * Shared by all three string fields; the last argument only names the property in error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "avatarModelId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "numAvatars")

  public override fun fromJson(reader: JsonReader): GenerateAvatarCollectionBodyEntity {
    // Null here means the key has not been seen yet, which is how missing keys are found after the
    // loop.
    var avatarModelId: String? = null
    var packId: String? = null
    var packName: String? = null
    var numAvatars: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> avatarModelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarModelId",
            "avatar_model_id", reader)
        1 -> packId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packId",
            "pack_id", reader)
        2 -> packName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packName",
            "pack_name", reader)
        3 -> numAvatars = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numAvatars",
            "num_avatars", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the input, for example JSON without num_avatars, fails here with a
    // missing-property error instead of taking a default.
    return GenerateAvatarCollectionBodyEntity(
        avatarModelId = avatarModelId ?: throw Util.missingProperty("avatarModelId",
            "avatar_model_id", reader),
        packId = packId ?: throw Util.missingProperty("packId", "pack_id", reader),
        packName = packName ?: throw Util.missingProperty("packName", "pack_name", reader),
        numAvatars = numAvatars ?: throw Util.missingProperty("numAvatars", "num_avatars",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GenerateAvatarCollectionBodyEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("avatar_model_id")
    stringAdapter.toJson(writer, value_.avatarModelId)
    writer.name("pack_id")
    stringAdapter.toJson(writer, value_.packId)
    writer.name("pack_name")
    stringAdapter.toJson(writer, value_.packName)
    writer.name("num_avatars")
    intAdapter.toJson(writer, value_.numAvatars)
    writer.endObject()
  }

  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("GenerateAvatarCollectionBodyEntity").append(')')
  }
}
