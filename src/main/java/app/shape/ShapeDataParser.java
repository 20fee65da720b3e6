/*
 * Parses a JSON shape object, which may be wrapped in an array, into ShapeData built from cubic
 * curves. The keys c, v, i and o give the closed flag, the vertices, the in-tangents and the
 * out-tangents, and PointListParser reads each point list at the given scale. Each curve runs from
 * one vertex to the next. Its control points come from adding each vertex to its tangent. A closed
 * shape gets one extra curve back to the first vertex.
 */
package app.shape;

import android.graphics.PointF;

import curve.CubicCurveData;

import shape.ShapeData;

import json.JsonReader2;

import mathutil.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeDataParser implements ValueParser<ShapeData> {
  public static final ShapeDataParser INSTANCE = new ShapeDataParser();

  /**
   * The position of each name here is the index that selectName returns and the switch tests, so
   * reordering the names changes which field gets filled.
   */
  public static final JsonReader2.JsonOptions NAMES = JsonReader2.JsonOptions.of("c", "v", "i", "o");

  @Override public ShapeData parse(JsonReader2 reader, float scale) {
    List<PointF> pointsArray = null;
    List<PointF> inTangents = null;
    List<PointF> outTangents = null;

    boolean closed = false;

    // peek() reports tokens as ints: 1 opens an array, 2 closes it.
    if (reader.peek() == 1) {
      reader.beginArray();
    }
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          closed = reader.nextBoolean();
          break;
        case 1:
          pointsArray = PointListParser.parse(reader, scale);
          break;
        case 2:
          inTangents = PointListParser.parse(reader, scale);
          break;
        case 3:
          outTangents = PointListParser.parse(reader, scale);
          break;
        default:
          // Unknown keys are skipped along with their values, so parsing continues with the next
          // key.
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    if (reader.peek() == 2) {
      reader.endArray();
    }

    // All three lists must be present even if empty. The tangent lists are indexed by vertex
    // position, so each needs at least as many entries as there are vertices, or get throws.
    if (pointsArray == null || inTangents == null || outTangents == null) {
      throw new IllegalArgumentException("Shape data was missing information.");
    }

    ShapeData shapeData;
    // An empty vertex list gives an open shape at the origin with no curves, even when c is true.
    if (pointsArray.isEmpty()) {
      shapeData = new ShapeData(new PointF(), false, Collections.<CubicCurveData>emptyList());
    } else {
      int length = pointsArray.size();
      PointF vertex = pointsArray.get(0);
      List<CubicCurveData> curves = new ArrayList<>(length);
      // For example, three vertices give curves 0→1 and 1→2, and a closed shape adds 2→0. A closed
      // path therefore has as many curves as vertices, and an open one has one fewer.
      for (int i = 1; i < length; i++) {
        PointF vertex1 = pointsArray.get(i);
        PointF vertex0 = pointsArray.get(i - 1);

        PointF cp1 = outTangents.get(i - 1);
        PointF cp2 = inTangents.get(i);

        // The first control point uses the previous vertex's out-tangent and the second uses the
        // next vertex's in-tangent, for example vertex0 (10,0) with out-tangent (5,0) giving
        // (15,0).
        PointF startPoint = MathUtils.add(vertex0, cp1);
        PointF endPoint = MathUtils.add(vertex1, cp2);
        CubicCurveData curve = new CubicCurveData(startPoint, endPoint, vertex1);
        curves.add(curve);
      }
      if (closed) {
        PointF vertex1 = pointsArray.get(0);
        PointF vertex0 = pointsArray.get(length - 1);

        PointF cp1 = outTangents.get(length - 1);
        PointF cp2 = inTangents.get(0);

        PointF startPoint = MathUtils.add(vertex0, cp1);
        PointF endPoint = MathUtils.add(vertex1, cp2);
        CubicCurveData curve = new CubicCurveData(startPoint, endPoint, vertex1);
        curves.add(curve);
      }

      shapeData = new ShapeData(vertex, closed, curves);
    }
    return shapeData;
  }
}
