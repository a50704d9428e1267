package fr.calmevo.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.calmevo.android.R;

public class ItemReportActivity_ViewBinding implements Unbinder {
  private ItemReportActivity target;

  private View btSendView;

  @UiThread
  public ItemReportActivity_ViewBinding(ItemReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ItemReportActivity_ViewBinding(final ItemReportActivity target, View source) {
    this.target = target;

    View view;
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tvItemTitle, "field 'tvItemTitle'", TextView.class);
    target.spReportType = Utils.findRequiredViewAsType(source, R.id.spReportType, "field 'spReportType'", Spinner.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btSend, "method 'btSendClick'");
    btSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btSendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemTitle = null;
    target.spReportType = null;
    target.etMessage = null;

    btSendView.setOnClickListener(null);
    btSendView = null;
  }
}
