package ui.base;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.q_2;

import owner.ComponentOwner;

/**
 * Abstract dialog base that also implements q_2 and ComponentOwner.
 */
public abstract class BaseDialog extends Dialog implements q_2, ComponentOwner {
   protected BaseDialog(Context context) {
      super(context);
   }
}
