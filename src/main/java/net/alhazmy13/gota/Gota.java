/*
 * Collects an activity, a permission list, a listener and a request id through a builder, then
 * launches GotaActivity with them as soon as check() runs. The listener goes into a static field,
 * so each new Gota replaces the listener of the one before it. The activity is held only through a
 * weak reference, which the constructor reads twice, so the activity must still be alive when
 * check() is called.
 */
package net.alhazmy13.gota;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class Gota {
    protected ArrayList permissions;

    static OnRequestPermissionsBack listener;
    private WeakReference<Activity> context;

    private Gota(Builder b) {
        this.context = b.context;
        // Copies the varargs array into a growable list; if withPermissions was never called the
        // array is null and Arrays.asList throws here.
        this.permissions = new ArrayList<>(Arrays.asList(b.permissions));
        listener = b.listener;
        Intent intent = GotaActivity.getCallingIntent(context.get(), permissions, b.requestId);
        context.get().startActivity(intent);
    }

    public static class Builder {
        private int requestId;
        protected OnRequestPermissionsBack listener;
        private String[] permissions;
        private WeakReference<Activity> context;

        public Builder(Activity context) {
            this.context = new WeakReference<>(context);
        }

        public Builder withPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setListener(OnRequestPermissionsBack listener) {
            this.listener = listener;
            return this;
        }

        public Builder requestId(int requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * Building the Gota object is what starts the activity; there is no separate launch call.
         */
        public Gota check() {
            return new Gota(this);
        }
    }

    public interface OnRequestPermissionsBack {
        void onRequestBack(int requestId, @NonNull GotaResponse response);
    }
}
