// Stand-in for AndroidX appcompat's SearchView: the framework's SearchView, whose query listener
// has the library's methods.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
