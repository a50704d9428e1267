package fr.calmevo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fr.calmevo.android.R;
import fr.calmevo.android.model.ItemReportModel;
import fr.calmevo.android.model.UnifiedItemModel;
import fr.calmevo.android.model.enums.ItemReportType;
import fr.calmevo.android.model.enums.ItemType;
import fr.calmevo.android.task.SendItemReportTask;
import fr.calmevo.android.task.TaskListener;

/**
 * Form to report a problem on an item: a report type (spinner entries follow ItemReportType's
 * order) and a message.
 */
public class ItemReportActivity extends AppCompatActivity {
    private static final String KEY_ITEM_ID = "fr.calmevo.android.activity.KEY_ITEM_ID";
    private static final String KEY_ITEM_TYPE = "fr.calmevo.android.activity.KEY_ITEM_TYPE";
    private static final String KEY_ITEM_TITLE = "fr.calmevo.android.activity.KEY_ITEM_TITLE";

    @BindView(R.id.tvItemTitle) TextView tvItemTitle;
    @BindView(R.id.spReportType) Spinner spReportType;
    @BindView(R.id.etMessage) EditText etMessage;

    public static void start(Activity activity, UnifiedItemModel item) {
        Intent intent = new Intent(activity, ItemReportActivity.class);
        intent.putExtra(KEY_ITEM_ID, item.getItemId());
        intent.putExtra(KEY_ITEM_TYPE, item.getType());
        intent.putExtra(KEY_ITEM_TITLE, item.getTitle());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_report);
        ButterKnife.bind(this);
        setTitle(R.string.report_title);
        tvItemTitle.setText(getIntent().getStringExtra(KEY_ITEM_TITLE));
    }

    @OnClick(R.id.btSend)
    protected void btSendClick() {
        ItemReportModel report = new ItemReportModel()
                .setItemId(getIntent().getLongExtra(KEY_ITEM_ID, 0))
                .setItemType((ItemType) getIntent().getSerializableExtra(KEY_ITEM_TYPE))
                .setReportType(ItemReportType.values()[spReportType.getSelectedItemPosition()])
                .setMessage(etMessage.getText().toString());

        // A network failure is toasted by the task itself and keeps the form open for a retry.
        new SendItemReportTask(this, report).setShowProgressDialog(true).executeAsync(new TaskListener<Boolean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinished(Boolean sent) {
                if (sent) {
                    Toast.makeText(ItemReportActivity.this, R.string.report_sent, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ItemReportActivity.this, R.string.report_not_sent, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
