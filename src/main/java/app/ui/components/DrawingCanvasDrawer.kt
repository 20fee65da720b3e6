package app.ui.components

import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

public class DrawingCanvasDrawer(public final val `$state`: DrawingState) : (DrawScope) -> Unit {
    public override operator fun invoke(canvas: DrawScope) {
        // Read so that the canvas is redrawn while points are added to the current line.
        val canParticipate = `$state`.pointCount.value
        val allLinesPossiblyParticipating = `$state`.lines.value
        val lastLine = `$state`.currentLine.value
        // A line is always appended after the committed ones. When none is in progress,
        // FenbeTixPath() takes its place.
        val allLines = allLinesPossiblyParticipating + (lastLine ?: FenbeTixPath())
        for (lineData in allLines) {
            val lineShape = lineData.path
            val lineColor = lineData.paint.color
            val lineStrokeSize = lineData.paint.strokeWidth
            val lineCap = lineData.paint.strokeCap
            // The current line is drawn last, so it shows on top. Joins are always round, whatever
            // the paint holds.
            canvas.drawPath(lineShape, lineColor, style = Stroke(lineStrokeSize, 4.0f, lineCap, StrokeJoin.Round))
        }
    }
}
