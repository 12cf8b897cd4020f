/*
 * Finds views inside a Dialog. The owner activity goes to the superclass, while view lookups, the
 * prompt parent (the window's decor view) and the context all come from the dialog itself.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogViewFinder extends ActivityViewProvider {

  @NonNull
  private final Dialog dialog;

  public DialogViewFinder(@NonNull Dialog dialog) {
    super(dialog.getOwnerActivity());
    this.dialog = dialog;
  }

  @Nullable
  @Override
  public View findViewById(@IdRes int id) {
    return dialog.findViewById(id);
  }

  @NonNull
  @Override
  public ViewGroup getPromptParentView() {
    return (ViewGroup) dialog.getWindow().getDecorView();
  }

  @NonNull
  @Override
  public Context getContext() {
    return dialog.getContext();
  }
}
