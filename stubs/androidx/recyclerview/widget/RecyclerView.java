// Stand-in for AndroidX recyclerview's RecyclerView: a scrolling grid of its adapter's items, in
// its layout manager's number of columns.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {

    private final GridLayout grid;
    private g adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new GridLayout(context);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        grid.setColumnCount(layoutManager.spanCount);
    }

    public void setAdapter(g adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        show();
    }

    @SuppressWarnings("unchecked")
    private void show() {
        grid.removeAllViews();
        for (int position = 0; position < adapter.c(); position++) {
            d0 holder = adapter.l(this, 0);
            holder.position = position;
            adapter.j(holder, position);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            grid.addView(holder.itemView, params);
        }
    }

    /** The adapter: c() its item count, l() makes a holder, j() binds one, h() shows the data again. */
    public abstract static class g<VH extends d0> {

        private RecyclerView recyclerView;

        public abstract int c();

        public abstract VH l(ViewGroup parent, int viewType);

        public abstract void j(VH holder, int position);

        public final void h() {
            if (recyclerView != null) {
                recyclerView.show();
            }
        }
    }

    /** The holder of one item view; j() is its position. */
    public abstract static class d0 {

        public final View itemView;
        private int position;

        public d0(View itemView) {
            this.itemView = itemView;
        }

        public final int j() {
            return position;
        }
    }
}
