/*
 * Keeps one editable polygon region for a canvas: its vertices, a closed outline, the midpoint of
 * each edge, and a four-corner bounding box with its own path. setPointList and updatePointList
 * rebuild the outline and midpoints from the vertices, and outside state 2 they also resnap the
 * box, so dragging, scaling and matrix moves all end in updatePointList. In state 2 the box is
 * instead mapped by the same matrix, so it turns with the shape. draw uses the edit flag and the
 * integer state to pick vertex handles or the box with one action icon, then centres the wrapped
 * name. Geometry helpers test edge crossings, angle sides and point containment.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;

import com.facebook.react.uimanager.PixelUtil;
import com.calverex.react_sweeper_common.R;
import com.calverex.reactnativesweeper.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class Sticker {


    private final String TAG = Sticker.class.getSimpleName();

    /**
     * Closed outline through every vertex in list order. It stays null until a non-empty vertex
     * list is set, and draw returns early while it is null.
     */
    private Path mPath;
    /**
     * Closed path through the four box corners. getBound and drawAuxiliaryBox read it, so
     * updateBoxPath must have built it before either of them runs.
     */
    private Path mBoxPath;


    /**
     * Held by reference: setPointList stores the caller's list itself. postTranslate moves the
     * very PointF objects in it, so anyone sharing those points sees them change.
     */
    private List<PointF> mPointList;
    /**
     * Box corners in a fixed order: 0 left-top, 1 right-top, 2 right-bottom, 3 left-bottom, as
     * updateAuxiliaryBoxPointsByPoints fills them. The corner getters index by this order. After a
     * state-2 matrix mapping they need no longer be axis-aligned.
     */
    private List<PointF> auxiliaryBoxPoints;
    /**
     * Read only by getCenterPoint(); setMatrix swaps the reference rather than copying values.
     */
    private Matrix mMatrix;

    private float originAngle;

    // 绘制选区边线的画笔
    private Paint mBorderPaint;

    /**
     * Gap added per line in getAllTextHeight, on top of the measured glyph height.
     */
    private static int TEXT_HEIGHT_SPACE = 10;

    // 绘制选区中点的小点的画笔
    private Paint mSmallCirclePaint;

    private Paint mSmallCircleBorderPaint;

    // 绘制方框边线的画笔
    private Paint mBoxBorderPaint;

    // 绘制方框点的画笔
    private Paint mBoxPointPaint;

    private Paint mBoxBorderPointPaint;

    // 绘制顶点小点的画笔
    private Paint mBigCirclePaint;

    private Paint mBigCircleBorderPaint;

    private Paint mBigFillCirclePaint;

    // 绘制背景的画笔
    private Paint mBgPaint;

    // 绘制内容的画笔
    private Paint mContentPaint;

    private Context mContext;

    private String content;

    /**
     * -1 means no vertex is selected. draw fills the selected marker only when this index falls
     * inside the vertex list.
     */
    private int selectedIndex = -1;

    /**
     * Drives draw. 1 shows vertex and midpoint handles. 2, 3, 4 and 5 show the box with the
     * rotate, scale, rename and delete icon respectively. Value 2 also stops the box from being
     * recomputed from the vertices.
     */
    private int currentState = 0;

    /**
     * Entry i is the midpoint of the edge from vertex i-1 to vertex i. Entry 0 is the midpoint of
     * the closing edge from the last vertex back to the first.
     */
    private List<PointF> mMiddlePointList;

    private ActionIcon deleteActionIcon;

    private ActionIcon scaleActionIcon;

    private ActionIcon rotateActionIcon;

    private ActionIcon renameActionIcon;

    /**
     * Every handle, box and icon in draw requires this flag, and removeSelectedPoint answers -2
     * while it is false.
     */
    private boolean isEdit;

    /**
     * All paints are built up front so draw never allocates them. The colours here are defaults
     * that setBoxColor, setContent and setContentColor later override. The outline path and vertex
     * list stay null until a vertex list is given.
     */
    public Sticker(Context context) {
        mContext = context;

        mMiddlePointList = new ArrayList<PointF>();

        auxiliaryBoxPoints = new ArrayList<PointF>();

        mMatrix = new Matrix();

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(PixelUtil.b(1));
        // Dashes of 10 on and 5 off, repeating, starting at phase 0.
        mBorderPaint.setPathEffect(new DashPathEffect(new float[]{10, 5, 10, 5}, 0));

        mBoxBorderPaint = new Paint();
        mBoxBorderPaint.setAntiAlias(true);
        mBoxBorderPaint.setStyle(Paint.Style.STROKE);
        mBoxBorderPaint.setColor(Color.WHITE);
        mBoxBorderPaint.setStrokeWidth(PixelUtil.b(1));
        mBoxBorderPaint.setPathEffect(new DashPathEffect(new float[]{10, 5, 10, 5}, 0));

        mSmallCirclePaint = new Paint();
        mSmallCirclePaint.setAntiAlias(true);
        mSmallCirclePaint.setStyle(Paint.Style.FILL);
        mSmallCirclePaint.setColor(Color.WHITE);

        mSmallCircleBorderPaint = new Paint();
        mSmallCircleBorderPaint.setAntiAlias(true);
        mSmallCircleBorderPaint.setStyle(Paint.Style.STROKE);
        mSmallCircleBorderPaint.setColor(Color.parseColor("#777777"));
        mSmallCircleBorderPaint.setStrokeWidth(PixelUtil.b(1));

        mBoxPointPaint = new Paint();
        mBoxPointPaint.setAntiAlias(true);
        mBoxPointPaint.setColor(Color.WHITE);
        mBoxPointPaint.setStyle(Paint.Style.FILL);

        mBoxBorderPointPaint = new Paint();
        mBoxBorderPointPaint.setAntiAlias(true);
        mBoxBorderPointPaint.setColor(Color.parseColor("#777777"));
        mBoxBorderPointPaint.setStyle(Paint.Style.STROKE);
        mBoxBorderPointPaint.setStrokeWidth(PixelUtil.b(1));


        mBigCirclePaint = new Paint();
        mBigCirclePaint.setAntiAlias(true);
        mBigCirclePaint.setStyle(Paint.Style.FILL);
        mBigCirclePaint.setColor(Color.WHITE);

        mBigCircleBorderPaint = new Paint();
        mBigCircleBorderPaint.setAntiAlias(true);
        mBigCircleBorderPaint.setStyle(Paint.Style.STROKE);
        mBigCircleBorderPaint.setColor(Color.WHITE);
        mBigCircleBorderPaint.setStrokeWidth(PixelUtil.b(2));

        mBigFillCirclePaint = new Paint();
        mBigFillCirclePaint.setAntiAlias(true);
        mBigFillCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBigFillCirclePaint.setColor(Color.WHITE);
        mBigFillCirclePaint.setStrokeWidth(PixelUtil.b(2));

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);

        mContentPaint = new Paint();
        mContentPaint.setAntiAlias(true);
        // Centre alignment makes the x passed to drawText the middle of each line, which
        // drawAreaName relies on to centre text on the box.
        mContentPaint.setTextAlign(Paint.Align.CENTER);

        // One icon per editing state; draw picks which one to paint from currentState.
        deleteActionIcon = new ActionIcon(mContext);
        deleteActionIcon.setSrcIcon(R.drawable.panel_polygon_remove);

        scaleActionIcon = new ActionIcon(mContext);
        scaleActionIcon.setSrcIcon(R.drawable.panel_polygon_resize);

        rotateActionIcon = new ActionIcon(mContext);
        rotateActionIcon.setSrcIcon(R.drawable.sweeper_polygon_rotate);

        renameActionIcon = new ActionIcon(mContext);
        renameActionIcon.setSrcIcon(R.drawable.sweeper_polygon_edit_name);
    }

    /**
     * Wraps text so each line plus an 80-unit margin fits in width, and returns null for empty
     * text. The slot count is ceil(total text width / max(width - 80, first character width)). For
     * example, width 300 and text 500 wide give ceil(500 / 220) = 3 slots.
     */
    private String[] autoSplit(String content, Paint p, float width) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        int length = content.length();
        float textWidth = p.measureText(content);
        if (textWidth <= width) {
            return new String[]{content};
        }

        int start = 0, end = 1, i = 0;
        float lineWidth = 0;

        // Despite its name this holds a width: the first character's width, raised to width - 80
        // when that is larger. It is the per-line budget used only to size the array.
        float textHeight = p.measureText(content.charAt(0) + "");
        float a = width - 80;
        if (a > textHeight) {
            textHeight = a;
        }
        int lineSize = (int) Math.ceil(textWidth / textHeight);

        if (lineSize <= 0) {
            return null;
        }

        String[] lines = new String[lineSize];

        // end grows one character at a time. When start..end measures too wide, that run,
        // including the character that tipped it over, becomes a line, and the next line begins at
        // end.
        for (; start < length; ) {
            lineWidth = p.measureText(content, start, end) + 80;
            if (lineWidth > width) {
                lines[i] = (String) content.subSequence(start, end);
                start = end;
                i++;
            }
            // At the last character, any text left since the last cut becomes the final line. If a
            // cut landed exactly at the end, nothing more is written.
            if (end == length) {
                if (start < length) {
                    lines[i] = (String) content.subSequence(start, end);
                }
                break;
            }
            end += 1;
        }
        return lines;
    }

    /**
     * Despite the name, this drops only null and empty entries and keeps both the order and real
     * duplicates. That strips the unfilled trailing slots of the split arrays, and null input
     * gives an empty array.
     */
    private String[] clearDuplicateContent(String[] texts) {
        List<String> textList = new ArrayList<>();
        if (texts != null) {
            for (String text : texts) {
                if (!TextUtils.isEmpty(text)) {
                    textList.add(text);
                }
            }
        }
        return (String[]) textList.toArray(new String[textList.size()]);
    }

    /**
     * Stacks the wrapped name around the box centre. With n lines of height h, the first baseline
     * sits at centerY - (n/2 - 1)h and each following line is h lower. For n = 2 the baselines are
     * centerY and centerY + h; for n = 1 it is centerY + h/2.
     */
    private void drawAreaName(Canvas canvas) {
        Paint.FontMetrics fm = mContentPaint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;

        RectF rectF = getBound();
        float width = rectF.right - rectF.left;
        String[] newTexts = clearDuplicateContent(newAutoSplit(content, mContentPaint, width));

        if (newTexts != null) {
            float top = ((float) newTexts.length / 2 - 1) * textHeight;
            for (String singleText : newTexts) {
                if (!TextUtils.isEmpty(singleText)) {
                    canvas.drawText(singleText, rectF.centerX(), rectF.centerY() - top, mContentPaint);
                    top = top - textHeight;
                }
            }
        }
    }

    /**
     * Strokes the box outline, then draws a square handle of half-side PixelUtil.b(3) at each
     * corner. Each handle is filled white first and outlined grey second, so the outline sits on
     * top.
     */
    private void drawAuxiliaryBox(Canvas canvas) {
        if (auxiliaryBoxPoints == null || auxiliaryBoxPoints.size() == 0) {
            return;
        }
        float pSize = PixelUtil.b(3);
        canvas.drawPath(mBoxPath, mBoxBorderPaint);
        for (PointF point : auxiliaryBoxPoints) {
            canvas.drawRect(point.x - pSize, point.y - pSize, point.x + pSize, point.y + pSize, mBoxPointPaint);
            canvas.drawRect(point.x - pSize, point.y - pSize, point.x + pSize, point.y + pSize, mBoxBorderPointPaint);
        }
    }

    /**
     * Draws the fill, then the border at the same radius, for each point; a null or empty list
     * draws nothing.
     */
    private void drawCircles(Canvas canvas, List<PointF> pointList, int radius, Paint paint, Paint borderPaint) {
        if (null == pointList || pointList.size() <= 0) {
            return;
        }

        for (PointF centerPointF : pointList) {
            canvas.drawCircle(centerPointF.x, centerPointF.y, PixelUtil.b(radius), paint);
            canvas.drawCircle(centerPointF.x, centerPointF.y, PixelUtil.b(radius), borderPaint);
        }
    }

    /**
     * 根据三个点的坐标计算夹角
     *
     * @param o 第一个点，O
     * @param s 第二个点，S
     * @param e 第三个点，E
     */
    public static double getAngleWith360(PointF o, PointF s, PointF e) {
        // Returns the angle from vector OS to vector OE in degrees over 0 to 360. The acos of the
        // normalised dot product gives 0 to 180, and a negative cross product turns it into 360
        // minus that. Example: O(0,0), S(1,0), E(0,-1) give acos 90, the cross product 1*(-1) -
        // 0*0 = -1 is negative, so the result is 270. If S or E equals O, 0/0 gives NaN, which
        // passes both clamps unchanged.
        double cosfi = 0, dist1 = 0, dist2 = 0;
        final double ax = s.x - o.x;
        double ay = s.y - o.y;
        double bx = e.x - o.x;
        double by = e.y - o.y;

        // 两个向量的夹角cosfi = adotb/(|a|*|b|);
        double adotb = (ax * bx + ay * by);
        // 模，两点之间的距离
        dist1 = Math.sqrt(ax * ax + ay * ay);
        dist2 = Math.sqrt(bx * bx + by * by);
        cosfi = adotb / (dist1 * dist2);
        // Clamping absorbs float rounding that can push the ratio just outside the -1..1 domain of
        // acos, where it would return NaN.
        if (cosfi < -1) {
            cosfi = -1;
        } else if (cosfi > 1) {
            cosfi = 1;
        }

        double fi = Math.acos(cosfi) * 180 / Math.PI;

        // dot用来判断是0~180，还是180~360度
        PointF a1 = new PointF(s.x - o.x, s.y - o.y);
        PointF a2 = new PointF(e.x - o.x, e.y - o.y);
        // z component of the 2D cross product of OS and OE; its sign tells on which side of the
        // ray OS the point E lies.
        float dot = a1.x * a2.y - a2.x * a1.y;
        if (dot < 0) {
            return 360 - fi;
        }
        return fi;
    }

    /**
     * 两条线相交
     */
    private boolean intersection(double Cx, double Cy, double Aex, double Aey, double Bx, double By, double Dx, double Dy) {
        // Tests whether segment C–Ae crosses segment B–D. Segments that share an endpoint count as
        // not crossing, so neighbouring polygon edges never trip it. A bounding-box reject runs
        // first, then two straddle tests. Each segment's endpoints must not lie strictly on the
        // same side of the other segment's line. Touching or collinear cases, where a product is
        // 0, count as crossing.
        double L1, L2;
        if ((Cx == Bx && Cy == By) || (Cx == Dx && Cy == Dy) || (Aex == Bx && Aey == By) || (Aex == Dx && Aey == Dy)) {
            return false;
        }
        if ((Math.max(Cx, Aex) < Math.min(Bx, Dx)) || (Math.max(Cy, Aey) < Math.min(By, Dy)) || (Math.max(Bx, Dx) < Math.min(Cx, Aex)) || (Math.max(By, Dy) < Math.min(Cy, Aey))) {
            return false;
        }

        // Example: C(0,0), Ae(2,2), B(0,2), D(2,0) give L1 = 2*(-2) - 0*2 = -4 and L2 = 0*(-2) -
        // (-2)*2 = 4. The product is -16, so C and Ae lie on opposite sides of the line BD.
        L1 = (Aex - Bx) * (Dy - By) - (Aey - By) * (Dx - Bx);
        L2 = (Cx - Bx) * (Dy - By) - (Cy - By) * (Dx - Bx);

        if ((L1 * L2) > 0) {
            return false;
        }
        // The same test the other way round: B and D against the line C–Ae.
        L1 = (Dx - Cx) * (Aey - Cy) - (Dy - Cy) * (Aex - Cx);
        L2 = (Bx - Cx) * (Aey - Cy) - (By - Cy) * (Aex - Cx);

        if ((L1 * L2) > 0) {
            return false;
        }

        return true;
    }

    // 求两条直线之间的夹角（角度）
    private float getDegree(float centerX, float centerY, float eventX, float eventY, float pointX, float pointY) {
        // Unsigned angle from 0 to 180 degrees between the vectors centre→point and centre→event;
        // the cosine is not clamped before acos.
        float x1 = pointX - centerX;
        float x2 = eventX - centerX;
        float y1 = pointY - centerY;
        float y2 = eventY - centerY;
        double lengthProduct = Math.sqrt(x1 * x1 + y1 * y1) * Math.sqrt(x2 * x2 + y2 * y2);
        float angle = (float) Math.toDegrees(Math.acos((float) ((x1 * x2 + y1 * y2) / lengthProduct)));
        return angle;
    }

    /**
     * Wraps at a fixed limit of PixelUtil.b(120), held in textHeight; the width parameter is not
     * read. The slot count is ceil(total width / limit), so text 250 wide against a limit of 120
     * gets 3 slots. A line is cut once it exceeds the limit, so cut lines run slightly over it.
     * Unused slots stay null for clearDuplicateContent to drop.
     */
    private String[] newAutoSplit(String content, Paint p, float width) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        int length = content.length();
        float textWidth = p.measureText(content);

        int start = 0, end = 1, i = 0;
        float lineWidth = 0;

        float textHeight = PixelUtil.b(120);
        int lineSize = (int) Math.ceil(textWidth / textHeight);

        if (lineSize <= 0) {
            return null;
        }

        String[] lines = new String[lineSize];

        for (; start < length; ) {
            lineWidth = p.measureText(content, start, end);
            if (lineWidth > textHeight) {
                lines[i] = (String) content.subSequence(start, end);
                start = end;
                i++;
            }
            if (end == length) {
                if (start < length) {
                    lines[i] = (String) content.subSequence(start, end);
                }
                break;
            }
            end += 1;
        }
        return lines;
    }

    /**
     * Midpoint of box corners 0 and 2, which is the box centre; it needs at least three corners to
     * be present.
     */
    private PointF getOriginCenterPoint() {
        //中心点
        PointF controlPointF = new PointF((auxiliaryBoxPoints.get(0).x + auxiliaryBoxPoints.get(2).x) / 2,
                (auxiliaryBoxPoints.get(0).y + auxiliaryBoxPoints.get(2).y) / 2);
        return controlPointF;
    }

    /**
     * Finds the min and max x and y over all vertices, replaces the corners with those bounds
     * starting at left-top, and then rebuilds the box path. Example: vertices (10,40), (50,20),
     * (30,70) give corners (10,20), (50,20), (50,70), (10,70). An empty vertex list leaves the box
     * and its path untouched.
     */
    private void updateAuxiliaryBoxPointsByPoints() {
        if (CollectionUtils.isEmpty(mPointList)) {
            return;
        }
        float minX = mPointList.get(0).x, maxX = mPointList.get(0).x, minY = mPointList.get(0).y, maxY = mPointList.get(0).y;
        for (PointF pointF : mPointList) {
            if (pointF.x > maxX) {
                maxX = pointF.x;
            }
            if (pointF.y > maxY) {
                maxY = pointF.y;
            }
            if (pointF.x < minX) {
                minX = pointF.x;
            }
            if (pointF.y < minY) {
                minY = pointF.y;
            }
        }
        auxiliaryBoxPoints.clear();
        auxiliaryBoxPoints.add(new PointF(minX, minY));
        auxiliaryBoxPoints.add(new PointF(maxX, minY));
        auxiliaryBoxPoints.add(new PointF(maxX, maxY));
        auxiliaryBoxPoints.add(new PointF(minX, maxY));

        updateBoxPath();
    }

    /**
     * Signed angle at point0 from the ray toward point1 to the ray toward point2, in degrees from
     * -180 to 180. Squared side lengths feed the law of cosines, the cosine is clamped, and the
     * cross-product sign sets the result's sign; zero takes the negative branch. Example: point0
     * (0,0), point1 (1,0), point2 (0,1) give b = 1, c = 1, a = 2, cos 0 and 90 degrees. The
     * direction is 1 > 0, so the result is +90.
     */
    public float calRotateAngle(PointF point0, PointF point1, PointF point2) {
        float b = (float) Math.pow(point0.x - point1.x, 2) + (float) Math.pow(point0.y - point1.y, 2);
        float c = (float) Math.pow(point0.x - point2.x, 2) + (float) Math.pow(point0.y - point2.y, 2);
        float a = (float) Math.pow(point1.x - point2.x, 2) + (float) Math.pow(point1.y - point2.y, 2);

        double cosValue = (b + c - a) / (2 * Math.sqrt(b) * Math.sqrt(c));
        if (cosValue > 1) {
            cosValue = 1;
        } else if (cosValue < -1) {
            cosValue = -1;
        }
        double angle = Math.acos(cosValue);
        float direction = (point1.x - point0.x) * (point2.y - point0.y) - (point2.x - point0.x) * (point1.y - point0.y);
        if (direction > 0) {
            angle = Math.toDegrees(angle);
        } else {
            angle = -Math.toDegrees(angle);
        }
        return (float) angle;
    }

    /**
     * Indices wrap through getRealIndex, so neighbours of vertex 0 can be passed as -1 or -2. The
     * touch is rejected when it lies straight along the ray point0→point1, which gives angle 0. It
     * is also rejected when the touch and point2 fall on opposite sides of that ray.
     */
    public boolean checkAngle(int index0, int index1, int index2, float x, float y) {
        int realIndex0 = getRealIndex(index0);
        int realIndex1 = getRealIndex(index1);
        int realIndex2 = getRealIndex(index2);

        PointF point0 = mPointList.get(realIndex0);
        PointF point1 = mPointList.get(realIndex1);
        PointF point2 = mPointList.get(realIndex2);
        PointF point3 = new PointF(x, y);

        float angle3 = (float) getAngleWith360(point0, point1, point3);

        if (angle3 == 0) {
            return false;
        }

        float angle0 = (float) getAngleWith360(point0, point1, point2);

        // The product is negative when one angle is under 180 and the other over it: 90 and 270
        // give (-90)(90) < 0, so false. An angle of exactly 180 gives 0 and passes.
        if ((angle0 - 180) * (angle3 - 180) < 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns false if moving the selected vertex to the touch would make either new edge cross
     * another edge. Each branch tests the two segments touch→neighbour against the edges that
     * don't end at the selected vertex. intersection ignores edges that share an endpoint, so
     * edges meeting the neighbours drop out too.
     */
    public boolean checkPolygon(int selectedIndex, float touchX, float touchY) {
        // Vertex 0's neighbours are vertex 1 and the last vertex. The loop covers edges 1–2
        // through (size-2)–(size-1), leaving out the two edges at vertex 0.
        if (selectedIndex == 0) {
            // isscucess的判断，判断直线12（23）是否与多边形的每一条边相交（只需判断和3（4）-2的相交性即可，如果相交可直接跳走）
            PointF point1 = mPointList.get(1);
            PointF point2 = mPointList.get(mPointList.size() - 1);
            for (int i = 1; i < mPointList.size() - 1; i++) {
                PointF leftPoint = mPointList.get(i);
                PointF rightPoint = mPointList.get(i + 1);
                if (intersection(touchX, touchY, point1.x, point1.y, leftPoint.x, leftPoint.y, rightPoint.x, rightPoint.y)) {
                    return false;
                }
                if (intersection(touchX, touchY, point2.x, point2.y, leftPoint.x, leftPoint.y, rightPoint.x, rightPoint.y)) {
                    return false;
                }
            }
        } else if (selectedIndex == mPointList.size() - 1) {
            // isscucess的判断，判断直线12（23）是否与多边形的每一条边相交（只需判断和3（4）-2的相交性即可，如果相交可直接跳走）
            PointF point1 = mPointList.get(0);
            // The last vertex's neighbours are vertex 0 and vertex size-2. The loop covers edges
            // 0–1 through (size-3)–(size-2).
            PointF point2 = mPointList.get(mPointList.size() - 2);
            for (int i = 0; i < mPointList.size() - 2; i++) {
                PointF leftPoint = mPointList.get(i);
                PointF rightPoint = mPointList.get(i + 1);
                if (intersection(touchX, touchY, point1.x, point1.y, leftPoint.x, leftPoint.y, rightPoint.x, rightPoint.y)) {
                    return false;
                }
                if (intersection(touchX, touchY, point2.x, point2.y, leftPoint.x, leftPoint.y, rightPoint.x, rightPoint.y)) {
                    return false;
                }
            }
        } else {
            // Middle vertex: edges run i→i+1, with the last one wrapping to 0, and the two that
            // start or end at the selected vertex are skipped.
            PointF point1 = mPointList.get(selectedIndex - 1);
            PointF point2 = mPointList.get(selectedIndex + 1);
            // 判断点是否与除两边外的其他边相交
            for (int i = 0; i < mPointList.size(); i++) {
                if (i == selectedIndex || i == selectedIndex - 1) {
                    continue;
                }
                PointF leftPoint = mPointList.get(i);
                PointF rightPoint = mPointList.get(i == mPointList.size() - 1 ? 0 : i + 1);
                if (intersection(touchX, touchY, point1.x, point1.y, leftPoint.x, leftPoint.y, rightPoint.x, rightPoint.y)) {
                    return false;
                }
                if (intersection(touchX, touchY, point2.x, point2.y, leftPoint.x, leftPoint.y, rightPoint.x, rightPoint.y)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks both sides of the moved vertex: the previous vertex seen from its own predecessor,
     * and the next vertex seen from its own successor. Offsets such as -2 or +2 wrap through
     * getRealIndex, which corrects by only one list length.
     */
    public boolean checkPolygonAngle(int selectedIndex, float touchX, float touchY) {
        boolean preSuccess = checkAngle(selectedIndex - 1, selectedIndex - 2, selectedIndex, touchX, touchY);
        boolean nextSuccess = checkAngle(selectedIndex + 1, selectedIndex + 2, selectedIndex, touchX, touchY);
        return preSuccess && nextSuccess;
    }

    /**
     * The layers go in this order: the dashed outline, the fill painted over its inner half, the
     * handles or box, and then the name on top.
     */
    public void draw(Canvas canvas) {
        if (mPath == null) {
            return;
        }

        Path path = new Path();
        path.addPath(mPath);

        canvas.drawPath(path, mBorderPaint);

        canvas.drawPath(path, mBgPaint);

        if (this.isEdit && (currentState == 2 || currentState == 3 || currentState == 4 || currentState == 5)) {
            drawAuxiliaryBox(canvas);
        }


        if (currentState == 1 && this.isEdit) {
            drawCircles(canvas, mPointList, 5, mBigCirclePaint, mBigCircleBorderPaint);
            drawCircles(canvas, mMiddlePointList, 3, mSmallCirclePaint, mSmallCircleBorderPaint);
            // This guard means a selection of -1, or an index left over after the list shrank,
            // draws no marker.
            if (mPointList != null && mPointList.size() > selectedIndex && selectedIndex > -1) {
                canvas.drawCircle(mPointList.get(selectedIndex).x, mPointList.get(selectedIndex).y, PixelUtil.b(3), mBigFillCirclePaint);
            }
        }

        if (currentState == 3 && this.isEdit) {
            // The scale icon sits at the right-bottom corner; the rotate, rename and delete icons
            // sit at the right-top corner.
            scaleActionIcon.draw(canvas, getRightBottomPoint().x, getRightBottomPoint().y);
        }
        if (currentState == 2 && this.isEdit) {
            rotateActionIcon.draw(canvas, getRightTopPoint().x, getRightTopPoint().y);
        }
        if (currentState == 4 && this.isEdit) {
            renameActionIcon.draw(canvas, getRightTopPoint().x, getRightTopPoint().y);
        }
        if (currentState == 5 && this.isEdit) {
            deleteActionIcon.draw(canvas, getRightTopPoint().x, getRightTopPoint().y);
        }

        if (!TextUtils.isEmpty(content)) {
            drawAreaName(canvas);
        }
    }


    /**
     * Lines × (glyph height of the first line's first character + TEXT_HEIGHT_SPACE). Example: 3
     * lines whose glyph height is 20 give 3 × 30 = 90.
     */
    public int getAllTextHeight(String[] names) {
        if (names == null || names.length == 0) {
            return 0;
        } else {
            return (names.length * (TEXT_HEIGHT_SPACE + getSingleLineTextHeight(names[0], mContentPaint)));
        }
    }

    /**
     * Vertical distance between box corners 0 and 3, truncated to an int.
     */
    public int getAreaHeight() {
        PointF leftTopPoint = getLeftTopPoint();
        PointF leftBottomPoint = getLeftBottomPoint();
        return (int) Math.abs(leftTopPoint.y - leftBottomPoint.y);
    }

    /**
     * Horizontal distance between box corners 0 and 1, truncated to an int.
     */
    public int getAreaWidth() {
        PointF leftTopPoint = getLeftTopPoint();
        PointF rightTopPoint = getRightTopPoint();
        return (int) Math.abs(leftTopPoint.x - rightTopPoint.x);
    }

    /**
     * 获取当前正方形的边框区域
     *
     * @return 正方形边框的矩形区域
     */
    public RectF getBound() {
        // Exact bounds of the box path. After a state-2 rotation, this is the axis-aligned
        // rectangle that encloses the turned box.
        Path path = new Path();
        path.addPath(mBoxPath);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        return rectF;
    }

    /**
     * 计算两点的中点坐标
     *
     * @return 中点坐标
     */
    public PointF getCenterPoint(PointF point1, PointF point2) {
        PointF point = new PointF();
        point.x = (point1.x + point2.x) / 2;
        point.y = (point1.y + point2.y) / 2;
        return point;
    }

    public String getContent() {
        return content;
    }

    public List<PointF> getCurrentPointList() {
        return mPointList;
    }

    public int getCurrentState() {
        return currentState;
    }

    public float getDistance(PointF point1, PointF point2) {
        return (float) Math.sqrt(Math.pow(point1.x - point2.x, 2) + Math.pow(point1.y - point2.y, 2));
    }

    public PointF getLeftBottomPoint() {
        if (auxiliaryBoxPoints != null && auxiliaryBoxPoints.size() > 0) {
            return auxiliaryBoxPoints.get(3);
        }
        return null;
    }

    public PointF getLeftTopPoint() {
        if (auxiliaryBoxPoints != null && auxiliaryBoxPoints.size() > 0) {
            return auxiliaryBoxPoints.get(0);
        }
        return null;
    }

    public Matrix getMatrix() {
        return mMatrix;
    }

    /**
     * Midpoint of pointers 0 and 1; the event must carry at least two pointers.
     */
    public PointF getMidPoint(MotionEvent event) {
        PointF point = new PointF();
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
        return point;
    }

    /**
     * 计算两点的中点坐标
     *
     * @return 中点坐标
     */
    public PointF getMiddlePoint(PointF point1, PointF point2) {
        // A null on either side yields null rather than a point.
        if (point1 == null || point2 == null) {
            return null;
        }
        PointF point = new PointF();
        point.x = (point1.x + point2.x) / 2;
        point.y = (point1.y + point2.y) / 2;
        return point;
    }

    public List<PointF> getMiddlePointList() {
        return mMiddlePointList;
    }

    /**
     * Straight-line distance between pointers 0 and 1; it needs two pointers.
     */
    public float getMultiTouchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Wraps an index by a single list length each way. With 5 vertices, -1 → 4, -2 → 3, 5 → 0 and
     * 6 → 1. Anything further out than one length stays out of range.
     */
    public int getRealIndex(int index) {
        if (index < 0) {
            index += mPointList.size();
        }
        if (index > mPointList.size() - 1) {
            index = index - mPointList.size();
        }
        return index;
    }

    public PointF getRightBottomPoint() {
        if (auxiliaryBoxPoints != null && auxiliaryBoxPoints.size() > 0) {
            return auxiliaryBoxPoints.get(2);
        }
        return null;
    }

    public PointF getRightTopPoint() {
        if (auxiliaryBoxPoints != null && auxiliaryBoxPoints.size() > 0) {
            return auxiliaryBoxPoints.get(1);
        }
        return null;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Measures only the first character of name, not the whole string. rect.top is negative above
     * the baseline, so the difference is a positive height.
     */
    public int getSingleLineTextHeight(String name, Paint mContentPaint) {
        Rect rect = new Rect();
        mContentPaint.getTextBounds(name, 0, 1, rect);
        return rect.bottom - rect.top;
    }

    /**
     * Distance from pointer 0 to the down point; the X and Y variants below return the signed
     * offsets on each axis.
     */
    public float getSingleTouchDistance(MotionEvent event, PointF downPointF) {
        float x = event.getX(0) - downPointF.x;
        float y = event.getY(0) - downPointF.y;
        return (float) Math.sqrt(x * x + y * y);
    }

    public float getSingleTouchDistanceX(MotionEvent event, PointF downPointF) {
        float x = event.getX(0) - downPointF.x;
        return x;
    }

    public float getSingleTouchDistanceY(MotionEvent event, PointF downPointF) {
        float y = event.getY(0) - downPointF.y;
        return y;
    }

    /**
     * Lengths of edges 0–1 and 1–2, which are width and height only when vertices 0, 1 and 2 are
     * consecutive rectangle corners. The matrix argument is not read.
     */
    public Pair<Float, Float> getWidthAndHeight(Matrix matrix) {
        PointF point0 = mPointList.get(0);
        PointF point1 = mPointList.get(1);
        PointF point2 = mPointList.get(2);
        float width = (float) Math.sqrt(Math.pow(point0.x - point1.x, 2) + Math.pow(point0.y - point1.y, 2));
        float height = (float) Math.sqrt(Math.pow(point1.x - point2.x, 2) + Math.pow(point1.y - point2.y, 2));
        return Pair.create(width, height);
    }

    /**
     * 点是否在图形内
     *
     * @param point 需要判断的点
     */
    public boolean isPolygonContainsPoint(PointF point) {
        // Even-odd ray cast to the right. It counts edges whose y span covers point.y, lower end
        // inclusive and upper end exclusive, with horizontal edges skipped, and whose crossing x
        // lies right of the point; an odd count means inside. Example: square
        // (0,0),(10,0),(10,10),(0,10) and point (5,5). Only the vertical edges qualify, crossing
        // at x = 10 and x = 0, so the count is 1 and the point is inside.
        int intersectionCount = 0;//交点的个数
        for (int i = 0; i < mPointList.size(); i++) {
            PointF p1 = mPointList.get(i);
            PointF p2 = mPointList.get((i + 1) % mPointList.size());
            if (p1.y == p2.y) {
                continue;
            }
            if (point.y < Math.min(p1.y, p2.y)) {
                continue;
            }
            // The half-open span counts a vertex at exactly the ray's height once rather than
            // twice.
            if (point.y >= Math.max(p1.y, p2.y)) {
                continue;
            }
            // 算法核心
            double x = (p2.x - p1.x) * (point.y - p1.y) / (p2.y - p1.y) + p1.x;
            if (x > point.x) {
                intersectionCount++;
            }
        }

        return (intersectionCount % 2 == 1);
    }

    /**
     * Shifts every vertex in place: the copied list holds the same PointF objects, so the old
     * list's points move too. updatePointList then rebuilds the outline, the midpoints and,
     * outside state 2, the box.
     */
    public void postTranslate(float x, float y) {
        List<PointF> pointFList = new ArrayList<PointF>();
        pointFList.addAll(mPointList);
        for (PointF p : pointFList) {
            p.x += x;
            p.y += y;
        }
        updatePointList(pointFList);
    }

    /**
     * Return codes: -2 when not editing or not in state 1, -1 when nothing is selected or there is
     * no list, -3 when fewer than four vertices remain, so a triangle keeps all three, and 0 when
     * a vertex was removed. It edits the held list directly and clears the selection. The outline,
     * midpoints and box keep their old shape until the next setPointList or updatePointList.
     */
    public int removeSelectedPoint() {
        if (!isEdit) {
            return -2;
        }
        if (currentState != 1) {
            return -2;
        }
        if (selectedIndex == -1) {
            return -1;
        } else {
            if (mPointList == null) {
                return -1;
            } else {
                if (mPointList.size() < 4) {
                    return -3;
                }
                mPointList.remove(selectedIndex);
                selectedIndex = -1;
                return 0;
            }
        }
    }

    /**
     * Scales every vertex about the left-top box corner so that the right-bottom corner lands on
     * the touch. The ratio per axis is (lt - touch) / (lt - rb). Example: lt (0,0), rb (100,50)
     * and touch (150,100) give 1.5 and 2, so vertex (100,50) moves to (150,100).
     */
    public void scalePoints(PointF touchPoint) {
        PointF lt = getLeftTopPoint();
        PointF rb = getRightBottomPoint();

        float areaWidth = lt.x - rb.x;
        float areaHeight = lt.y - rb.y;

        float touchWidth = lt.x - touchPoint.x;
        float touchHeight = lt.y - touchPoint.y;

        // Checked before dividing, since a zero-width or zero-height box would give infinite or
        // NaN ratios.
        if (areaWidth == 0 || areaHeight == 0) {
            return;
        }

        float lineRateX = touchWidth / areaWidth;

        float lineRateY = touchHeight / areaHeight;

        List<PointF> newPointList = new ArrayList<PointF>();

        for (PointF point : mPointList) {
            PointF newPoint = new PointF();
            newPoint.x = (point.x - lt.x) * lineRateX + lt.x;
            newPoint.y = (point.y - lt.y) * lineRateY + lt.y;

            newPointList.add(newPoint);
        }
        updatePointList(newPointList);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unrecognised string. The fill, the
     * dashed outline and the vertex handles all share areaColor; only the box outline takes
     * areaStrokeColor.
     */
    public void setBoxColor(String areaColor, String areaStrokeColor) {
        mBgPaint.setColor(Color.parseColor(areaColor));
        mBorderPaint.setColor(Color.parseColor(areaColor));
        mBigCircleBorderPaint.setColor(Color.parseColor(areaColor));
        mBigFillCirclePaint.setColor(Color.parseColor(areaColor));
        mBoxBorderPaint.setColor(Color.parseColor(areaStrokeColor));
    }

    /**
     * content is stored before the colour is parsed, so a bad colour string throws after the text
     * has already changed.
     */
    public void setContent(String content, String textColor, int textSize) {
        this.content = content;
        mContentPaint.setTextSize(PixelUtil.c(textSize, Float.NaN));
        mContentPaint.setColor(Color.parseColor(textColor));
    }

    /**
     * A null or empty colour leaves the fill as it is; only the fill changes, not the outline.
     */
    public void setContentColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        mBgPaint.setColor(Color.parseColor(color));
    }

    public void setEdit(boolean edit) {
        this.isEdit = edit;
    }

    public void setMatrix(Matrix matrix) {
        mMatrix = matrix;
    }

    /**
     * Stores the caller's list itself and resnaps the box first, whatever the state, then rebuilds
     * the midpoints and outline. If CollectionUtils.isEmpty reports the list empty, the previous
     * outline, midpoints and box all stay.
     */
    public void setPointList(List<PointF> pointList) {
        mPointList = pointList;
        updateAuxiliaryBoxPointsByPoints();
        if (CollectionUtils.isEmpty(mPointList)) {
            return;
        }
        mMiddlePointList.clear();
        mPath = new Path();
        for (int i = 0; i < mPointList.size(); i++) {
            if (i == 0) {
                // Vertex 0 starts the outline, and its midpoint closes the loop from the last
                // vertex.
                mPath.setLastPoint(mPointList.get(i).x, mPointList.get(i).y);
                mMiddlePointList.add(getMiddlePoint(mPointList.get(mPointList.size() - 1), mPointList.get(i)));
            } else {
                mMiddlePointList.add(getMiddlePoint(mPointList.get(i - 1), mPointList.get(i)));
                mPath.lineTo(mPointList.get(i).x, mPointList.get(i).y);
            }
        }
        mPath.close();
    }

    public void setRotate(int degree) {
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Entering any state other than 2 resnaps the box to the vertices' axis-aligned bounds.
     * Entering 2 keeps the current box so later matrix moves can turn it.
     */
    public void setState(int state) {
        currentState = state;

        if (state != 2) {
            updateAuxiliaryBoxPointsByPoints();
        }
    }

    /**
     * Rebuilds the box outline from the corners in order; with no corners it yields an empty
     * closed path.
     */
    public void updateBoxPath() {
        mBoxPath = new Path();
        for (int i = 0; i < auxiliaryBoxPoints.size(); i++) {
            if (i == 0) {
                mBoxPath.setLastPoint(auxiliaryBoxPoints.get(i).x, auxiliaryBoxPoints.get(i).y);
            } else {
                mBoxPath.lineTo(auxiliaryBoxPoints.get(i).x, auxiliaryBoxPoints.get(i).y);
            }
        }
        mBoxPath.close();
    }

    /**
     * The shared rebuild used by translate, scale and matrix moves. Empty input still replaces the
     * held list but returns before touching the paths. The box is recomputed only outside state 2.
     */
    public void updatePointList(List<PointF> pointList) {
        mPointList = pointList;
        if (CollectionUtils.isEmpty(mPointList)) {
            return;
        }

        if (getCurrentState() != 2) {
            updateAuxiliaryBoxPointsByPoints();
        }

        mPath = new Path();
        mMiddlePointList.clear();

        for (int i = 0; i < mPointList.size(); i++) {
            if (i == 0) {
                mPath.setLastPoint(mPointList.get(i).x, mPointList.get(i).y);
                mMiddlePointList.add(getMiddlePoint(mPointList.get(mPointList.size() - 1), mPointList.get(i)));
            } else {
                mMiddlePointList.add(getMiddlePoint(mPointList.get(i - 1), mPointList.get(i)));
                mPath.lineTo(mPointList.get(i).x, mPointList.get(i).y);
            }
        }
        mPath.close();
    }


    /**
     * Maps each vertex through matrix into new PointF objects. In state 2 the box corners are
     * mapped by the same matrix, because updatePointList won't recompute the box then. In other
     * states updatePointList gives a fresh axis-aligned box.
     */
    public void updatePoints(Matrix matrix) {
        if (mPointList == null || mPointList.size() == 0) {
            return;
        }
        List<PointF> points = new ArrayList<PointF>();
        for (PointF pointF : mPointList) {
            float[] values = new float[2];
            matrix.mapPoints(values, new float[]{pointF.x, pointF.y});
            points.add(new PointF(values[0], values[1]));
        }
        if (getCurrentState() == 2) {
            List<PointF> boxPoints = new ArrayList<PointF>();
            for (PointF pointF : auxiliaryBoxPoints) {
                float[] values = new float[2];
                matrix.mapPoints(values, new float[]{pointF.x, pointF.y});
                boxPoints.add(new PointF(values[0], values[1]));
            }
            auxiliaryBoxPoints.clear();
            auxiliaryBoxPoints.addAll(boxPoints);
            updateBoxPath();
        }
        updatePointList(points);
    }

    /**
     * Maps vertices 0 and 2 through mMatrix and averages them, which gives the centre when those
     * two are opposite corners; it needs at least three vertices.
     */
    public PointF getCenterPoint() {
        float[] pointArray = new float[4];
        PointF leftTop = mPointList.get(0);
        PointF rightDown = mPointList.get(2);
        mMatrix.mapPoints(pointArray, new float[]{leftTop.x, leftTop.y, rightDown.x, rightDown.y});
        PointF pointF = new PointF();
        pointF.x = (pointArray[0] + pointArray[2]) / 2;
        pointF.y = (pointArray[1] + pointArray[3]) / 2;
        return pointF;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Same edge-length pair as the Matrix overload, but taken from the given list; the parameter
     * shadows the field.
     */
    public Pair<Float, Float> getWidthAndHeight(List<PointF> mPointList) {
        PointF point0 = mPointList.get(0);
        PointF point1 = mPointList.get(1);
        PointF point2 = mPointList.get(2);
        float width = (float) Math.sqrt(Math.pow(point0.x - point1.x, 2) + Math.pow(point0.y - point1.y, 2));
        float height = (float) Math.sqrt(Math.pow(point1.x - point2.x, 2) + Math.pow(point1.y - point2.y, 2));
        return Pair.create(width, height);
    }

    /**
     * Maps the given list rather than the held one, and its result replaces the held list. The box
     * is resnapped axis-aligned before updatePointList, even in state 2, and outside state 2
     * updatePointList repeats that step.
     */
    public void updatePoints(Matrix matrix, List<PointF> pointList) {
        if (pointList == null) {
            return;
        }
        List<PointF> points = new ArrayList<PointF>();
        for (PointF pointF : pointList) {
            float[] values = new float[2];
            matrix.mapPoints(values, new float[]{pointF.x, pointF.y});
            points.add(new PointF(values[0], values[1]));
        }
        this.mPointList = points;

        updateAuxiliaryBoxPointsByPoints();
        updatePointList(points);
    }
}
