/*
 * Adapts Integer items for int-based code. box and unbox pass values straight through, and toView
 * unboxes the Integer before handing it to the subclass's createView.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class IntegerViewMapper implements IntConverter<Integer>, ItemViewFactory<Integer> {

    @Override
    public Integer box(int t) {
        return t;
    }

    @Override
    public int unbox(@NonNull Integer integer) {
        return integer;
    }

    public abstract View createView(int t);

    @Override
    public View toView(@NonNull Integer integer) {
        return createView(integer);
    }
}
