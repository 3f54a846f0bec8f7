// Small replacement of the Gota permission library's screen (net.alhazmy13.gota), which no registry
// serves: an invisible activity that asks Android for the permissions (all at once, as
// ActivityCompat does) and reports Android's answer to Gota's listener, then closes. When
// everything is granted already, or below Android 6, it reports at once without asking.
package net.alhazmy13.gota;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class GotaActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "net.alhazmy13.gota.permissions";
    private static final String EXTRA_REQUEST_ID = "net.alhazmy13.gota.requestId";

    private String[] permissions;
    private int requestId;

    public static Intent getCallingIntent(Context context, ArrayList permissions, int requestId) {
        Intent intent = new Intent(context, GotaActivity.class);
        String[] names = new String[permissions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = (String) permissions.get(i);
        }
        intent.putExtra(EXTRA_PERMISSIONS, names);
        intent.putExtra(EXTRA_REQUEST_ID, requestId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        requestId = getIntent().getIntExtra(EXTRA_REQUEST_ID, 0);
        if (savedInstanceState != null) {
            // recreated while Android's question is open: its answer still comes here
            return;
        }
        int[] grantResults = new int[permissions.length];
        boolean allGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = ContextCompat.checkSelfPermission(this, permissions[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            answer(grantResults);
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.permissions = permissions;
        answer(grantResults);
    }

    private void answer(int[] grantResults) {
        finish();
        if (Gota.listener != null) {
            Gota.listener.onRequestBack(requestId, new GotaResponse(permissions, grantResults));
        }
    }
}
