// Replacement for the Sharp library: renders SVG markup into a view as a Drawable. It reads the
// basic SVG shapes (rect, circle, ellipse, line, polyline, polygon, path with all its commands,
// text) inside svg/g groups, with fill, stroke, opacity and transform attributes or style
// properties; the viewBox is fitted into the view centred, keeping its aspect ratio.
package com.pixplicity.sharp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Sharp {

    private final String svg;

    private Sharp(String svg) {
        this.svg = svg;
    }

    public static Sharp loadString(String svg) {
        return new Sharp(svg);
    }

    /** Shows the picture in the view: as an ImageView's image, else as the background. */
    public void into(View view) {
        SvgDrawable drawable = new SvgDrawable(parse(svg));
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    /** One thing to draw, in the picture's coordinates. */
    private static class Shape {
        Path path;
        String text;
        float x;
        float y;
        Paint fill;
        Paint stroke;
        Matrix matrix;
    }

    private static class Picture {
        final List<Shape> shapes = new ArrayList<>();
        RectF viewBox;
    }

    private static class SvgDrawable extends Drawable {
        private final Picture picture;
        private int alpha = 255;

        SvgDrawable(Picture picture) {
            this.picture = picture;
        }

        @Override
        public void draw(Canvas canvas) {
            RectF box = picture.viewBox;
            if (box == null || box.width() <= 0 || box.height() <= 0) {
                return;
            }
            int save = canvas.save();
            float scale = Math.min(getBounds().width() / box.width(), getBounds().height() / box.height());
            canvas.translate(getBounds().left + (getBounds().width() - box.width() * scale) / 2,
                    getBounds().top + (getBounds().height() - box.height() * scale) / 2);
            canvas.scale(scale, scale);
            canvas.translate(-box.left, -box.top);
            for (Shape shape : picture.shapes) {
                int inner = canvas.save();
                canvas.concat(shape.matrix);
                for (Paint paint : new Paint[]{shape.fill, shape.stroke}) {
                    if (paint == null) {
                        continue;
                    }
                    int paintAlpha = paint.getAlpha();
                    paint.setAlpha(paintAlpha * alpha / 255);
                    if (shape.text != null) {
                        canvas.drawText(shape.text, shape.x, shape.y, paint);
                    } else {
                        canvas.drawPath(shape.path, paint);
                    }
                    paint.setAlpha(paintAlpha);
                }
                canvas.restoreToCount(inner);
            }
            canvas.restoreToCount(save);
        }

        @Override
        public int getIntrinsicWidth() {
            return picture.viewBox == null ? -1 : Math.round(picture.viewBox.width());
        }

        @Override
        public int getIntrinsicHeight() {
            return picture.viewBox == null ? -1 : Math.round(picture.viewBox.height());
        }

        @Override
        public void setAlpha(int alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    // ---------------------------------------------------------------- parsing

    private static Picture parse(String svg) {
        Picture picture = new Picture();
        Deque<Map<String, String>> styles = new ArrayDeque<>();
        Deque<Matrix> matrices = new ArrayDeque<>();
        Map<String, String> rootStyle = new HashMap<>();
        rootStyle.put("fill", "#000000");
        styles.push(rootStyle);
        matrices.push(new Matrix());
        Shape pendingText = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(svg));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    Map<String, String> attrs = attributes(parser);
                    Map<String, String> style = new HashMap<>(styles.peek());
                    style.remove("opacity");
                    style.putAll(styleOf(attrs));
                    Matrix matrix = new Matrix(matrices.peek());
                    if (attrs.containsKey("transform")) {
                        matrix.preConcat(transform(attrs.get("transform")));
                    }
                    styles.push(style);
                    matrices.push(matrix);
                    if ("svg".equals(name) && picture.viewBox == null) {
                        picture.viewBox = viewBox(attrs);
                    } else if ("text".equals(name)) {
                        pendingText = shape(null, style, matrix);
                        pendingText.text = "";
                        pendingText.x = num(attrs.get("x"));
                        pendingText.y = num(attrs.get("y"));
                        float size = style.containsKey("font-size") ? num(style.get("font-size")) : 16;
                        String anchor = style.get("text-anchor");
                        Paint.Align align = "middle".equals(anchor) ? Paint.Align.CENTER
                                : "end".equals(anchor) ? Paint.Align.RIGHT : Paint.Align.LEFT;
                        for (Paint paint : new Paint[]{pendingText.fill, pendingText.stroke}) {
                            if (paint != null) {
                                paint.setTextSize(size);
                                paint.setTextAlign(align);
                                paint.setFakeBoldText("bold".equals(style.get("font-weight")));
                            }
                        }
                    } else {
                        Path path = shapePath(name, attrs);
                        if (path != null) {
                            picture.shapes.add(shape(path, style, matrix));
                        }
                    }
                } else if (event == XmlPullParser.TEXT && pendingText != null) {
                    pendingText.text += parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("text".equals(parser.getName()) && pendingText != null) {
                        pendingText.text = pendingText.text.trim();
                        picture.shapes.add(pendingText);
                        pendingText = null;
                    }
                    styles.pop();
                    matrices.pop();
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad SVG", e);
        }
        return picture;
    }

    private static Map<String, String> attributes(XmlPullParser parser) {
        Map<String, String> attrs = new HashMap<>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        return attrs;
    }

    private static final String[] STYLE_KEYS = {"fill", "stroke", "stroke-width", "opacity", "fill-opacity",
            "stroke-opacity", "font-size", "text-anchor", "font-weight", "stroke-linecap", "stroke-linejoin"};

    /** The presentation attributes, overridden by the style attribute's properties. */
    private static Map<String, String> styleOf(Map<String, String> attrs) {
        Map<String, String> style = new HashMap<>();
        for (String key : STYLE_KEYS) {
            if (attrs.containsKey(key)) {
                style.put(key, attrs.get(key).trim());
            }
        }
        String css = attrs.get("style");
        if (css != null) {
            for (String decl : css.split(";")) {
                int colon = decl.indexOf(':');
                if (colon > 0) {
                    style.put(decl.substring(0, colon).trim(), decl.substring(colon + 1).trim());
                }
            }
        }
        return style;
    }

    private static Shape shape(Path path, Map<String, String> style, Matrix matrix) {
        Shape shape = new Shape();
        shape.path = path;
        shape.matrix = matrix;
        float opacity = style.containsKey("opacity") ? num(style.get("opacity")) : 1;
        Integer fill = color(style.get("fill"));
        if (fill != null) {
            shape.fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            shape.fill.setStyle(Paint.Style.FILL);
            shape.fill.setColor(fill);
            shape.fill.setAlpha(Math.round(255 * opacity * opacityOf(style, "fill-opacity")));
        }
        Integer stroke = color(style.get("stroke"));
        if (stroke != null) {
            shape.stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            shape.stroke.setStyle(Paint.Style.STROKE);
            shape.stroke.setColor(stroke);
            shape.stroke.setAlpha(Math.round(255 * opacity * opacityOf(style, "stroke-opacity")));
            shape.stroke.setStrokeWidth(style.containsKey("stroke-width") ? num(style.get("stroke-width")) : 1);
            String cap = style.get("stroke-linecap");
            shape.stroke.setStrokeCap("round".equals(cap) ? Paint.Cap.ROUND : "square".equals(cap) ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
            String join = style.get("stroke-linejoin");
            shape.stroke.setStrokeJoin("round".equals(join) ? Paint.Join.ROUND : "bevel".equals(join) ? Paint.Join.BEVEL : Paint.Join.MITER);
        }
        return shape;
    }

    private static float opacityOf(Map<String, String> style, String key) {
        return style.containsKey(key) ? num(style.get(key)) : 1;
    }

    private static final Pattern RGB = Pattern.compile("rgba?\\(\\s*([\\d.]+%?)\\s*,\\s*([\\d.]+%?)\\s*,\\s*([\\d.]+%?)");

    /** @return the colour, or null for none / unset */
    private static Integer color(String value) {
        if (value == null || value.isEmpty() || "none".equals(value) || "transparent".equals(value)) {
            return null;
        }
        if (value.startsWith("#") && value.length() == 4) {
            char r = value.charAt(1);
            char g = value.charAt(2);
            char b = value.charAt(3);
            value = "#" + r + r + g + g + b + b;
        }
        Matcher m = RGB.matcher(value);
        if (m.find()) {
            return Color.rgb(channel(m.group(1)), channel(m.group(2)), channel(m.group(3)));
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    private static int channel(String v) {
        return v.endsWith("%") ? Math.round(Float.parseFloat(v.substring(0, v.length() - 1)) * 2.55f)
                : Math.round(Float.parseFloat(v));
    }

    private static RectF viewBox(Map<String, String> attrs) {
        String box = attrs.get("viewBox");
        if (box != null) {
            float[] v = numbers(box);
            if (v.length == 4) {
                return new RectF(v[0], v[1], v[0] + v[2], v[1] + v[3]);
            }
        }
        return new RectF(0, 0, num(attrs.get("width")), num(attrs.get("height")));
    }

    private static final Pattern NUMBER = Pattern.compile("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

    private static float num(String value) {
        if (value == null) {
            return 0;
        }
        Matcher m = NUMBER.matcher(value);
        return m.find() ? Float.parseFloat(m.group()) : 0;
    }

    private static float[] numbers(String value) {
        List<Float> list = new ArrayList<>();
        Matcher m = NUMBER.matcher(value);
        while (m.find()) {
            list.add(Float.parseFloat(m.group()));
        }
        float[] result = new float[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    private static final Pattern TRANSFORM = Pattern.compile("(matrix|translate|scale|rotate|skewX|skewY)\\s*\\(([^)]*)\\)");

    private static Matrix transform(String value) {
        Matrix result = new Matrix();
        Matcher m = TRANSFORM.matcher(value);
        while (m.find()) {
            float[] v = numbers(m.group(2));
            Matrix step = new Matrix();
            switch (m.group(1)) {
                case "matrix":
                    if (v.length == 6) {
                        step.setValues(new float[]{v[0], v[2], v[4], v[1], v[3], v[5], 0, 0, 1});
                    }
                    break;
                case "translate":
                    step.setTranslate(v.length > 0 ? v[0] : 0, v.length > 1 ? v[1] : 0);
                    break;
                case "scale":
                    step.setScale(v.length > 0 ? v[0] : 1, v.length > 1 ? v[1] : (v.length > 0 ? v[0] : 1));
                    break;
                case "rotate":
                    if (v.length >= 3) {
                        step.setRotate(v[0], v[1], v[2]);
                    } else if (v.length == 1) {
                        step.setRotate(v[0]);
                    }
                    break;
                case "skewX":
                    step.setSkew((float) Math.tan(Math.toRadians(v.length > 0 ? v[0] : 0)), 0);
                    break;
                default:
                    step.setSkew(0, (float) Math.tan(Math.toRadians(v.length > 0 ? v[0] : 0)));
                    break;
            }
            result.preConcat(step);
        }
        return result;
    }

    private static Path shapePath(String name, Map<String, String> a) {
        Path path = new Path();
        switch (name) {
            case "rect": {
                float x = num(a.get("x"));
                float y = num(a.get("y"));
                float rx = num(a.get("rx"));
                float ry = a.containsKey("ry") ? num(a.get("ry")) : rx;
                if (!a.containsKey("rx")) {
                    rx = ry;
                }
                RectF r = new RectF(x, y, x + num(a.get("width")), y + num(a.get("height")));
                if (rx > 0 || ry > 0) {
                    path.addRoundRect(r, rx, ry, Path.Direction.CW);
                } else {
                    path.addRect(r, Path.Direction.CW);
                }
                return path;
            }
            case "circle":
                path.addCircle(num(a.get("cx")), num(a.get("cy")), num(a.get("r")), Path.Direction.CW);
                return path;
            case "ellipse": {
                float cx = num(a.get("cx"));
                float cy = num(a.get("cy"));
                float rx = num(a.get("rx"));
                float ry = num(a.get("ry"));
                path.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
                return path;
            }
            case "line":
                path.moveTo(num(a.get("x1")), num(a.get("y1")));
                path.lineTo(num(a.get("x2")), num(a.get("y2")));
                return path;
            case "polyline":
            case "polygon": {
                float[] p = numbers(a.containsKey("points") ? a.get("points") : "");
                for (int i = 0; i + 1 < p.length; i += 2) {
                    if (i == 0) {
                        path.moveTo(p[i], p[i + 1]);
                    } else {
                        path.lineTo(p[i], p[i + 1]);
                    }
                }
                if ("polygon".equals(name)) {
                    path.close();
                }
                return path;
            }
            case "path":
                return pathData(a.containsKey("d") ? a.get("d") : "");
            default:
                return null;
        }
    }

    private static final Pattern PATH_TOKEN = Pattern.compile("[MmLlHhVvCcSsQqTtAaZz]|[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

    /** Builds a path from SVG path data. */
    private static Path pathData(String d) {
        List<String> tokens = new ArrayList<>();
        Matcher m = PATH_TOKEN.matcher(d);
        while (m.find()) {
            tokens.add(m.group());
        }
        Path path = new Path();
        float x = 0;
        float y = 0;
        float startX = 0;
        float startY = 0;
        float ctrlX = 0;
        float ctrlY = 0;
        char cmd = 'M';
        char prev = ' ';
        int i = 0;
        while (i < tokens.size()) {
            String t = tokens.get(i);
            if (Character.isLetter(t.charAt(0))) {
                cmd = t.charAt(0);
                i++;
                if (cmd == 'Z' || cmd == 'z') {
                    path.close();
                    x = startX;
                    y = startY;
                    prev = cmd;
                    continue;
                }
            }
            boolean rel = Character.isLowerCase(cmd);
            float ox = rel ? x : 0;
            float oy = rel ? y : 0;
            switch (Character.toUpperCase(cmd)) {
                case 'M':
                    x = ox + f(tokens, i++);
                    y = oy + f(tokens, i++);
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    cmd = rel ? 'l' : 'L'; // later pairs are line-tos
                    break;
                case 'L':
                    x = ox + f(tokens, i++);
                    y = oy + f(tokens, i++);
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + f(tokens, i++);
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + f(tokens, i++);
                    path.lineTo(x, y);
                    break;
                case 'C': {
                    float x1 = ox + f(tokens, i++);
                    float y1 = oy + f(tokens, i++);
                    ctrlX = ox + f(tokens, i++);
                    ctrlY = oy + f(tokens, i++);
                    x = ox + f(tokens, i++);
                    y = oy + f(tokens, i++);
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'S': {
                    boolean follows = "CcSs".indexOf(prev) >= 0;
                    float x1 = follows ? 2 * x - ctrlX : x;
                    float y1 = follows ? 2 * y - ctrlY : y;
                    ctrlX = ox + f(tokens, i++);
                    ctrlY = oy + f(tokens, i++);
                    x = ox + f(tokens, i++);
                    y = oy + f(tokens, i++);
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'Q':
                    ctrlX = ox + f(tokens, i++);
                    ctrlY = oy + f(tokens, i++);
                    x = ox + f(tokens, i++);
                    y = oy + f(tokens, i++);
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                case 'T': {
                    boolean follows = "QqTt".indexOf(prev) >= 0;
                    ctrlX = follows ? 2 * x - ctrlX : x;
                    ctrlY = follows ? 2 * y - ctrlY : y;
                    x = ox + f(tokens, i++);
                    y = oy + f(tokens, i++);
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                }
                case 'A': {
                    float rx = f(tokens, i++);
                    float ry = f(tokens, i++);
                    float angle = f(tokens, i++);
                    boolean large = f(tokens, i++) != 0;
                    boolean sweep = f(tokens, i++) != 0;
                    float ex = ox + f(tokens, i++);
                    float ey = oy + f(tokens, i++);
                    arcTo(path, x, y, rx, ry, angle, large, sweep, ex, ey);
                    x = ex;
                    y = ey;
                    break;
                }
                default:
                    i++;
                    break;
            }
            prev = cmd;
        }
        return path;
    }

    private static float f(List<String> tokens, int i) {
        return i < tokens.size() ? Float.parseFloat(tokens.get(i)) : 0;
    }

    /** An elliptical arc given by its end points, drawn as its centre form. */
    private static void arcTo(Path path, float x0, float y0, float rx, float ry, float angle,
                              boolean large, boolean sweep, float x, float y) {
        if (rx == 0 || ry == 0 || x0 == x && y0 == y) {
            path.lineTo(x, y);
            return;
        }
        rx = Math.abs(rx);
        ry = Math.abs(ry);
        double phi = Math.toRadians(angle);
        double cos = Math.cos(phi);
        double sin = Math.sin(phi);
        double dx = (x0 - x) / 2.0;
        double dy = (y0 - y) / 2.0;
        double x1 = cos * dx + sin * dy;
        double y1 = -sin * dx + cos * dy;
        double lambda = x1 * x1 / (rx * rx) + y1 * y1 / (ry * ry);
        if (lambda > 1) {
            rx *= Math.sqrt(lambda);
            ry *= Math.sqrt(lambda);
        }
        double num = rx * rx * ry * ry - rx * rx * y1 * y1 - ry * ry * x1 * x1;
        double den = rx * rx * y1 * y1 + ry * ry * x1 * x1;
        double coef = Math.sqrt(Math.max(0, num / den)) * (large == sweep ? -1 : 1);
        double cx1 = coef * rx * y1 / ry;
        double cy1 = -coef * ry * x1 / rx;
        double cx = cos * cx1 - sin * cy1 + (x0 + x) / 2.0;
        double cy = sin * cx1 + cos * cy1 + (y0 + y) / 2.0;
        double start = Math.toDegrees(Math.atan2((y1 - cy1) / ry, (x1 - cx1) / rx));
        double end = Math.toDegrees(Math.atan2((-y1 - cy1) / ry, (-x1 - cx1) / rx));
        double sweepAngle = end - start;
        if (sweep && sweepAngle < 0) {
            sweepAngle += 360;
        } else if (!sweep && sweepAngle > 0) {
            sweepAngle -= 360;
        }
        // cubic pieces of at most 90 degrees each
        int pieces = (int) Math.ceil(Math.abs(sweepAngle) / 90);
        double step = Math.toRadians(sweepAngle / pieces);
        double k = 4.0 / 3 * Math.tan(step / 4);
        double t = Math.toRadians(start);
        for (int p = 0; p < pieces; p++) {
            double t2 = t + step;
            double ux1 = Math.cos(t) - k * Math.sin(t);
            double uy1 = Math.sin(t) + k * Math.cos(t);
            double ux2 = Math.cos(t2) + k * Math.sin(t2);
            double uy2 = Math.sin(t2) - k * Math.cos(t2);
            path.cubicTo(ex(cx, rx, ry, cos, sin, ux1, uy1), ey(cy, rx, ry, cos, sin, ux1, uy1),
                    ex(cx, rx, ry, cos, sin, ux2, uy2), ey(cy, rx, ry, cos, sin, ux2, uy2),
                    ex(cx, rx, ry, cos, sin, Math.cos(t2), Math.sin(t2)), ey(cy, rx, ry, cos, sin, Math.cos(t2), Math.sin(t2)));
            t = t2;
        }
        path.lineTo(x, y);
    }

    private static float ex(double cx, double rx, double ry, double cos, double sin, double ux, double uy) {
        return (float) (cx + rx * cos * ux - ry * sin * uy);
    }

    private static float ey(double cy, double rx, double ry, double cos, double sin, double ux, double uy) {
        return (float) (cy + rx * sin * ux + ry * cos * uy);
    }
}
