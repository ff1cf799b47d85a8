// Stand-in for AndroidX appcompat's SearchView: the framework's SearchView with the library's
// query listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {

    /** Told of every change of the query (a) and of its submission (b). */
    public interface l {
        boolean a(String query);

        boolean b(String query);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQueryTextListener(final l listener) {
        super.setOnQueryTextListener(new OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return listener.b(query);
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return listener.a(query);
            }
        });
    }
}
