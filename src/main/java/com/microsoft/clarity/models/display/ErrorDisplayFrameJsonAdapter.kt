/*
 * Converts ErrorDisplayFrame to and from a JSON object with the keys timestamp, activityName and
 * activityId. Reading matches each name against a prebuilt options table, hands the value to a
 * per-type adapter, and records which fields appeared in a bit mask. If all three appeared, the
 * ordinary constructor is called; otherwise a reflectively found constructor receives the mask so
 * that missing fields take their defaults. Writing always emits all three fields in a fixed order.
 */
package com.microsoft.clarity.models.display

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier")
public class ErrorDisplayFrameJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorDisplayFrame>() {
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ErrorDisplayFrame").append(')')
    }


  /**
   * The option indices 0, 1 and 2 are the branch numbers in fromJson, so reordering these names
   * would send values to the wrong fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("timestamp", "activityName", "activityId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "activityName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "activityId")

  /**
   * Cached after the first lookup; being volatile, a value stored by one thread is visible to
   * others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ErrorDisplayFrame>? = null

  public override fun fromJson(reader: JsonReader): ErrorDisplayFrame {
    var timestamp: Long? = 0L
    var activityName: String? = null
    var activityId: Int? = 0

    // All bits start set; reading timestamp, activityName or activityId clears bit 0, 1 or 2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // timestamp was null! Wrap in .nullSafe() to read nullable values.
          timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
              "timestamp", reader)
          // For example, JSON holding only timestamp leaves the mask at -1 and 1.inv(), which is
          // 0xfffffffe.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // activityName was null! Wrap in .nullSafe() to read nullable values.
          activityName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activityName",
              "activityName", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // activityId was null! Wrap in .nullSafe() to read nullable values.
          activityId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activityId",
              "activityId", reader)
          mask0 = mask0 and 4.inv()
        }
      }
    }
    reader.endObject()
    // Equality holds when the low three bits are cleared, meaning every name was read at least
    // once; a repeated name clears the same bit again and its last value wins.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ErrorDisplayFrame(
          timestamp = timestamp as Long,
          activityName = activityName as String,
          activityId = activityId as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ErrorDisplayFrame> = this.constructorRef ?:
          ErrorDisplayFrame::class.java.getDeclaredConstructor(Long::class.java,
          String::class.java, Int::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set in the mask select the parameters that take defaults, so the placeholder
      // 0L, null or 0 passed for them are not used.
      return localConstructor.newInstance(
          timestamp,
          activityName,
          activityId,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ErrorDisplayFrame?) {
    // A null frame raises an error instead of writing a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("activityName")
    stringAdapter.toJson(writer, value_.activityName)
    writer.name("activityId")
    intAdapter.toJson(writer, value_.activityId)
    writer.endObject()
  }
}
