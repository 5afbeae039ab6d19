/*
 * Makes an ArcNavigationView's outline take the shape of that view's arcPath, so the view's
 * elevation shadow follows the arc.
 */
package app.arcview;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.rom4ek.arcnavigationview.ArcNavigationView;

public class ArcOutlineProvider extends ViewOutlineProvider {

    public final ArcNavigationView arcView;

    public ArcOutlineProvider(ArcNavigationView arcView) {
        this.arcView = arcView;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Outline.setConvexPath accepts only convex paths, so when the arc is not convex the
        // outline is left unset.
        if (arcView.arcPath.isConvex()) {
            outline.setConvexPath(arcView.arcPath);
        }
    }
}
