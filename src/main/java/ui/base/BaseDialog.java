package ui.base;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.LifecycleOwnerMarker;

import owner.ComponentOwner;

/**
 * Abstract dialog base that also implements LifecycleOwnerMarker and ComponentOwner.
 */
public abstract class BaseDialog extends Dialog implements LifecycleOwnerMarker, ComponentOwner {
   protected BaseDialog(Context context) {
      super(context);
   }
}
