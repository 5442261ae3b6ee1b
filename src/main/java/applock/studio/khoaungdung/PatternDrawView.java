/*
 * Draws a 3x3 pattern grid for a PatternView and keeps its layout values and paints in that view's
 * fields. On the first draw it sizes a square drawing area and creates the paints. Every draw then
 * joins the selected dots with lines and adds a line out to the touch point. Last, it draws each
 * dot with the normal or the active bitmap according to selectedGrid. Dot centres come from
 * pattern.columnX and pattern.rowY.
 */
package applock.studio.khoaungdung;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

class PatternDrawView extends View {
    final PatternView pattern;

    public PatternDrawView(PatternView pattern, Context context) {
        super(context);
        this.pattern = pattern;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A gridWidth of 0 means the layout is not yet computed, so this runs on the first draw.
        // The area is a square as wide as the shorter side, centred horizontally, with two thirds
        // of the spare height above it. Example: a 600x900 view gives a 600 square, padding 120,
        // offsetX 0, offsetY 200.
        if (pattern.gridWidth == 0) {
            pattern.gridWidth = getWidth();
            pattern.gridHeight = getHeight();

            if (pattern.gridWidth > pattern.gridHeight) {
                pattern.gridWidth = pattern.gridHeight;
            } else {
                pattern.gridHeight = pattern.gridWidth;
            }

            // The padding is a fifth of the square and sets the size of each dot's box. Example: a
            // 600 square gives padding 120, so each dot is drawn in a 120 by 120 box centred on
            // its grid point.
            pattern.padding = pattern.gridWidth / 5;

            pattern.offsetX = (getWidth() - pattern.gridWidth) / 2;
            pattern.offsetY = (int) ((getHeight() - pattern.gridHeight) / 1.5);

            pattern.dotPaint = new Paint();
            pattern.dotPaint.setColor(Color.WHITE);
            pattern.dotPaint.setTextAlign(Paint.Align.CENTER);
            pattern.dotPaint.setTextSize(30);

            pattern.linePaint = new Paint();
            pattern.linePaint.setColor(Color.WHITE);
            pattern.linePaint.setStrokeWidth(pattern.lineWidth);
            pattern.linePaint.setStrokeCap(Paint.Cap.ROUND);

            pattern.gridPaint = new Paint();
            pattern.gridPaint.setColor(Color.BLUE);
        }


        // Joins the selected dots in order, then draws to the finger while touching.
        if (pattern.selectedDots.size() > 0) {
            // Selected dots hold grid coordinates (column, row), which columnX and rowY turn into
            // pixels; touchPoint is already in view pixels.
            pattern.lastPoint = (Point) pattern.selectedDots.elementAt(0);

            for (pattern.dotIndex = 1; pattern.dotIndex < pattern.selectedDots.size(); pattern.dotIndex++) {
                pattern.nextPoint = (Point) pattern.selectedDots.elementAt(pattern.dotIndex);

                canvas.drawLine(pattern.columnX(pattern.lastPoint.x), pattern.rowY(pattern.lastPoint.y), pattern.columnX(pattern.nextPoint.x), pattern.rowY(pattern.nextPoint.y), pattern.linePaint);
                pattern.lastPoint = (Point) pattern.selectedDots.elementAt(pattern.dotIndex);
            }
            // Without a touch point, only the lines between the dots already chosen are drawn.
            if (pattern.touchPoint != null)
                canvas.drawLine(pattern.columnX(pattern.lastPoint.x), pattern.rowY(pattern.lastPoint.y), pattern.touchPoint.x, pattern.touchPoint.y, pattern.linePaint);

        }

        // Dots are drawn after the lines so they cover the line ends.
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {

                // One Rect is reset for each dot, and bitmapBounds of the source bitmap is scaled
                // into it.
                pattern.clipRect.set(pattern.columnX(x) - pattern.padding / 2, pattern.rowY(y) - pattern.padding / 2, pattern.columnX(x) + pattern.padding / 2, pattern.rowY(y) + pattern.padding / 2);

                if (!pattern.selectedGrid[x][y]) {
                    // selectedGrid is indexed [column][row], which matches the x and y loops here.
                    canvas.drawBitmap(pattern.dotBitmap, pattern.bitmapBounds, pattern.clipRect, pattern.dotPaint);
                } else {
                    canvas.drawBitmap(pattern.dotActiveBitmap, pattern.bitmapBounds, pattern.clipRect, pattern.dotPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
