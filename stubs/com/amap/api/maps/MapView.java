// Stand-in for the map SDK's map view, the least the track screen needs: a blank background with the track drawn
// as a polyline scaled into the view (start dot green, end dot red). No map tiles.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<LatLng> track = new ArrayList<>();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setTrack(List<LatLng> track) {
        this.track = new ArrayList<>(track);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF2F2F2);
        if (track.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng point : track) {
            minLat = Math.min(minLat, point.latitude);
            maxLat = Math.max(maxLat, point.latitude);
            minLng = Math.min(minLng, point.longitude);
            maxLng = Math.max(maxLng, point.longitude);
        }
        // Longitude degrees shrink with the cosine of the latitude.
        double cos = Math.cos(Math.toRadians((minLat + maxLat) / 2));
        double spanX = (maxLng - minLng) * cos, spanY = maxLat - minLat;
        float margin = 3 * paint.getStrokeWidth();
        double scale = Math.min(spanX > 0 ? (getWidth() - 2 * margin) / spanX : Double.MAX_VALUE,
                spanY > 0 ? (getHeight() - 2 * margin) / spanY : Double.MAX_VALUE);
        if (scale == Double.MAX_VALUE) {
            scale = 0;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        double midLng = (minLng + maxLng) / 2, midLat = (minLat + maxLat) / 2;
        Path path = new Path();
        float[] start = null, end = null;
        for (LatLng point : track) {
            end = new float[]{(float) (cx + (point.longitude - midLng) * cos * scale),
                    (float) (cy - (point.latitude - midLat) * scale)};
            if (start == null) {
                start = end;
                path.moveTo(end[0], end[1]);
            } else {
                path.lineTo(end[0], end[1]);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF1E88E5);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF43A047);
        canvas.drawCircle(start[0], start[1], paint.getStrokeWidth() * 1.5f, paint);
        paint.setColor(0xFFE53935);
        canvas.drawCircle(end[0], end[1], paint.getStrokeWidth() * 1.5f, paint);
    }
}
