package com.rom4ek.arcnavigationview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import app.arcview.ArcDrawer;
import app.arcview.ArcOutlineProvider;

import com.google.android.material.navigation.NavigationView;

/**
 * Stand-in for the arc navigation view library, which no registry serves: a Material
 * NavigationView whose free edge is an arc. ArcDrawer reads its settings (arc_width,
 * arc_cropDirection), arcPath keeps the arc outline, which clips the drawing and, through
 * ArcOutlineProvider, gives the view its outline.
 */
public class ArcNavigationView extends NavigationView {
    public final ArcDrawer settings;
    public Path arcPath = new Path();

    public ArcNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        settings = new ArcDrawer(context, attrs);
        if (settings.background != null) {
            setBackground(settings.background);
        }
        setOutlineProvider(new ArcOutlineProvider(this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The right edge bends in by arcWidth at its middle (crop inside) or bulges out to the
        // full width from arcWidth in at its ends (crop outside).
        float arc = settings.arcWidth;
        float edge = settings.cropInside ? w : w - arc;
        float middle = settings.cropInside ? w - 2 * arc : w + arc;
        arcPath = new Path();
        arcPath.moveTo(0, 0);
        arcPath.lineTo(edge, 0);
        arcPath.quadTo(middle, h / 2f, edge, h);
        arcPath.lineTo(0, h);
        arcPath.close();
        invalidateOutline();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(arcPath);
        super.draw(canvas);
        canvas.restore();
    }
}
