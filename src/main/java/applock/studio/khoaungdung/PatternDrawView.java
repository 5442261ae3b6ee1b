package applock.studio.khoaungdung;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

/**
 * Draws the 3x3 grid for its PatternView. All layout values and paints are stored on that view,
 * not here.
 */
class PatternDrawView extends View {
    final PatternView pattern;
    int[] indices = new int[] {};

    public PatternDrawView(PatternView context, Context context1) {
        super(context1);
        pattern = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A cellWidth of 0 means the layout is not yet computed, so this runs on the first draw.
        // The area is a square as wide as the shorter side, centred horizontally, with two thirds
        // of the spare height above it. Example: a 600x900 view gives a 600 square, padding 120,
        // offsetX 0, offsetY 200.
        if (pattern.cellWidth == 0) {
            pattern.cellWidth = getWidth();
            pattern.cellHeight = getHeight();

            if (pattern.cellWidth > pattern.cellHeight) {
                pattern.cellWidth = pattern.cellHeight;
            } else {
                pattern.cellHeight = pattern.cellWidth;
            }

            pattern.padding = pattern.cellWidth / 5;

            pattern.offsetX = (getWidth() - pattern.cellWidth) / 2;
            pattern.offsetY = (int) ((getHeight() - pattern.cellHeight) / 1.5);

            pattern.linePaint = new Paint();
            pattern.linePaint.setColor(Color.WHITE);
            pattern.linePaint.setTextAlign(Paint.Align.CENTER);
            pattern.linePaint.setTextSize(30);

            pattern.dotPaint = new Paint();
            pattern.dotPaint.setColor(Color.WHITE);
            pattern.dotPaint.setStrokeWidth(pattern.dotSize);
            pattern.dotPaint.setStrokeCap(Paint.Cap.ROUND);

            pattern.gridPaint = new Paint();
            pattern.gridPaint.setColor(Color.BLUE);
        }


        // Joins the selected dots in order, then draws to the finger while touching. gridSize
        // serves as the loop index, and previousPoint actually holds the next dot.
        if (pattern.selectedDots.size() > 0) {
            pattern.lastPoint = (Point) pattern.selectedDots.elementAt(0);

            for (pattern.gridSize = 1; pattern.gridSize < pattern.selectedDots.size(); pattern.gridSize++) {
                pattern.previousPoint = (Point) pattern.selectedDots.elementAt(pattern.gridSize);

                canvas.drawLine(pattern.columnX(pattern.lastPoint.x), pattern.rowY(pattern.lastPoint.y), pattern.columnX(pattern.previousPoint.x), pattern.rowY(pattern.previousPoint.y), pattern.dotPaint);
                pattern.lastPoint = (Point) pattern.selectedDots.elementAt(pattern.gridSize);
            }
            if (pattern.touchPoint != null)
                canvas.drawLine(pattern.columnX(pattern.lastPoint.x), pattern.rowY(pattern.lastPoint.y), pattern.touchPoint.x, pattern.touchPoint.y, pattern.dotPaint);

        }

        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {

                // Each dot image is scaled into a padding-sized square centred on its cell.
                pattern.clipRect.set(pattern.columnX(x) - pattern.padding / 2, pattern.rowY(y) - pattern.padding / 2, pattern.columnX(x) + pattern.padding / 2, pattern.rowY(y) + pattern.padding / 2);

                // selectedGrid is indexed [column][row].
                if (!pattern.selectedGrid[x][y]) {
                    canvas.drawBitmap(pattern.dotBitmap, pattern.bitmapBounds, pattern.clipRect, pattern.linePaint);
                } else {
                    canvas.drawBitmap(pattern.dotActiveBitmap, pattern.bitmapBounds, pattern.clipRect, pattern.linePaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
