/*
 * Maps data-binding layout and variable ids for this module. It declares no layouts of its own, so
 * its binding lookups return null or 0. Binding is left to the four mappers that
 * collectDependencies returns, which the framework chains before asking each for a binding by
 * layout id. The nested lookup classes hold the only state: a static table from variable id to
 * name, and an empty table from layout tag to id, both set up when their class first loads.
 */
package com.lanrilin.realcashgames.pro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Tag requirement per layout id. SparseIntArray.get yields 0 for an absent id, so the tag checks
   * below fire only for ids stored with a positive value.
   */
  private static final SparseIntArray layoutsRequiringTag = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.etebarian.meowbottomnavigation.DataBinderMapperImpl());
    result.add(new gun0912.tedimagepicker.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int tag = 0;
    if(layoutsRequiringTag.get(layoutId) > tag) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here maps to a binding, so every id falls through to null once the tag check
    // passes.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    int tag = 0;
    // An empty array is turned away here, before views[0] is read, since reading it would throw.
    if(views == null || views.length == 0) {
      return null;
    }
    if(layoutsRequiringTag.get(layoutId) > tag) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    // Unboxes the stored Integer, or gives 0 when the tag is absent.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, e.g. 23 or any id outside 0 to 22.
    String tmpVal = InnerBrLookup.brIdNames.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Indexed by variable id; the capacity 23 equals the number of entries put below.
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(23);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "album");
      brIdNames.put(2, "background");
      brIdNames.put(3, "buttonBackground");
      brIdNames.put(4, "buttonDrawableOnly");
      brIdNames.put(5, "buttonGravity");
      brIdNames.put(6, "buttonText");
      brIdNames.put(7, "buttonTextColor");
      brIdNames.put(8, "imageCountFormat");
      brIdNames.put(9, "isAlbumOpened");
      brIdNames.put(10, "isOpened");
      brIdNames.put(11, "isSelected");
      brIdNames.put(12, "items");
      brIdNames.put(13, "media");
      brIdNames.put(14, "mediaCountText");
      brIdNames.put(15, "selectType");
      brIdNames.put(16, "selectedAlbum");
      brIdNames.put(17, "selectedNumber");
      brIdNames.put(18, "showButton");
      brIdNames.put(19, "showZoom");
      brIdNames.put(20, "text");
      brIdNames.put(21, "textColor");
      brIdNames.put(22, "uri");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * Starts empty with nothing added in this class, so getLayoutId returns 0 for any tag until
     * entries are put here.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);

    private InnerLayoutIdLookup() {}
  }
}
