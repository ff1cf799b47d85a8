// Stand-in for AndroidX databinding's mapper base: a() lists the mappers it depends on.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class c_2 {

    public List<c_2> a() {
        return Collections.emptyList();
    }
}
