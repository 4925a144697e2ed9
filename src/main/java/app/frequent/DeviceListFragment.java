/*
 * Inflates the device list screen and sets up its RecyclerView as a horizontal strip backed by a
 * BluetoothDeviceAdapter. The strip gets item spacing, scale-in item animation and a
 * CallbackAdapter click handler that holds this fragment. Both view fields are assigned first and
 * then reread before each use. A reread that finds null throws the Kotlin uninitialized-property
 * exception naming the field, so every nested else branch ends in that throw.
 */
package app.frequent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;

import com.chad.library.adapter4.BaseQuickAdapter;

import app.purchase.CallbackAdapter;
import kotlin.jvm.internal.Intrinsics;
import ui.UiUtils;
import mobile.led.banner.display.R;

public final class DeviceListFragment
        extends Fragment
{
    /**
     * A new adapter is created on every onCreateView, so a recreated view never reuses the old
     * one.
     */
    public BluetoothDeviceAdapter deviceAdapter;
    /**
     * Bound to R.id.deviceRecyclerView of the inflated layout and null until onCreateView runs.
     */
    public RecyclerView deviceRecyclerView;
    /**
     * Created once per fragment instance rather than per view, and keeps its entries in insertion
     * order.
     */
    public final LinkedHashMap deviceMap;

    public DeviceListFragment() {
        this.deviceMap = new LinkedHashMap();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View root = inflater.inflate(R.layout.fragment_device_list, container, false);
        // Fails at once if inflation gave no view.
        Intrinsics.checkNotNull(root);
        View listView = root.findViewById(R.id.deviceRecyclerView);
        Intrinsics.checkNotNullExpressionValue(listView, "findViewById(...)");
        this.deviceRecyclerView = (RecyclerView) listView;
        this.deviceAdapter = new BluetoothDeviceAdapter();
        // HORIZONTAL with reverseLayout false places items side by side in one row without
        // reversing them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        RecyclerView recyclerView1 = this.deviceRecyclerView;
        if (recyclerView1 == null) {
            // throwUninitializedPropertyAccessException reports the property by name. The
            // following throw null is only reached if it returns.
            Intrinsics.throwUninitializedPropertyAccessException("deviceRecyclerView");
            throw null;
        }
        recyclerView1.setLayoutManager(layoutManager);
        RecyclerView recyclerView2 = this.deviceRecyclerView;
        if (recyclerView2 != null) {
            // One spacing decoration of UiUtils.dpToPx(16) pixels is added to each freshly
            // inflated RecyclerView, so spacing does not stack across calls.
            recyclerView2.addItemDecoration(new SpaceItemDecoration(UiUtils.dpToPx(16.0F)));
            BluetoothDeviceAdapter adapter1 = this.deviceAdapter;
            if (adapter1 != null) {
                // Item animation is enabled and ScaleIn chosen before the adapter is attached, so
                // the first items already use them.
                adapter1.setAnimationEnable(true);
                adapter1.setItemAnimation(BaseQuickAdapter.AnimationType.ScaleIn);
                RecyclerView recyclerView3 = this.deviceRecyclerView;
                if (recyclerView3 != null) {
                    BluetoothDeviceAdapter adapter2 = this.deviceAdapter;
                    if (adapter2 != null) {
                        recyclerView3.setAdapter(adapter2);
                        BluetoothDeviceAdapter adapter3 = this.deviceAdapter;
                        if (adapter3 != null) {
                            // The click listener is set last, after the adapter is attached, and
                            // CallbackAdapter receives this fragment.
                            adapter3.setOnItemClickListener(new CallbackAdapter(this));
                            // This is the only path that returns a view; every other branch
                            // throws.
                            return root;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("deviceAdapter");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("deviceAdapter");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("deviceRecyclerView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("deviceAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("deviceRecyclerView");
            throw null;
        }
    }

}
