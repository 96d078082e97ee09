/*
 * Lists the areas for buying a private line, taken from the tags in
 * application.privateLineDataEntity. onCreate first shows whatever is cached and, only when that
 * gives no areas, fetches getLineAloneList on the application's thread pool. The handler then
 * redraws the list from the refreshed data on code 12. A click starts LinePrivateBuyActivity for
 * that area and closes this screen.
 */
package com.fenledex.cheetah.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.fenledex.cheetah.entity.TagEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.justsoso.faster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Area picker for buying private lines: the areas are the tags of the private line data
 * (nodeAlone_list); a click opens LinePrivateBuyActivity with "areaId".
 */
public class LinePrivateAreaActivity extends BaseActivity {
    /**
     * Adapter positions match areaList positions, since showAreas builds the names in the same
     * order.
     */
    public ListView listArea;
    public final List<TagEntity> areaList = new ArrayList<>();

    /**
     * Code 12 redraws the list; any other code that the base screen does not take shows the access
     * error.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (superHandleMessage(msg)) {
                return;
            }
            if (12 == msg.what) {
                showAreas();
            } else {
                Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_private_area);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        listArea = findViewById(R.id.list_area);
        // Reads the tag at the clicked position, which is valid because the adapter and areaList
        // are rebuilt together.
        listArea.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(activity, LinePrivateBuyActivity.class);
            intent.putExtra("areaId", areaList.get(position).getId());
            startActivity(intent);
            // Finishes here, so going back from the buy screen skips this picker.
            finish();
        });
        // Cached areas show at once, so no request is made when some are already loaded.
        showAreas();
        if (areaList.isEmpty()) {
            application.executorService.execute(() -> {
                AlcedoService alcedoService = application.alcedoService;
                // With no service, nothing is sent and the list stays empty without any message.
                if (alcedoService != null) {
                    handler.sendMessage(alcedoService.getLineAloneList());
                }
            });
        }
    }

    /**
     * A null data entity or tag list gives an empty list instead of an error.
     */
    public final void showAreas() {
        // Clearing first keeps a redraw after a fetch from adding the same areas twice.
        areaList.clear();
        if (application.privateLineDataEntity != null && application.privateLineDataEntity.tagEntityList != null) {
            areaList.addAll(application.privateLineDataEntity.tagEntityList);
        }
        List<String> names = new ArrayList<>();
        for (TagEntity tagEntity : areaList) {
            names.add(tagEntity.getName());
        }
        listArea.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
    }
}
