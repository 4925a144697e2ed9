package app.frequent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;

import app.purchase.CallbackAdapter;
import app.ui.UiUtils;
import mobile.led.banner.display.R;

/**
 * Shows the Bluetooth devices as a horizontal list. deviceMap keeps entries in insertion order.
 */
public final class DeviceListFragment
        extends Fragment
{
    public BluetoothDeviceAdapter deviceAdapter;
    public RecyclerView deviceRecyclerView;
    public final LinkedHashMap deviceMap;

    public DeviceListFragment() {
        this.deviceMap = new LinkedHashMap();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        l2.e_2.e(inflater, "inflater");
        // The root view is inflated without attaching it to the container, because the fragment
        // manager attaches it itself.
        View root = inflater.inflate(2131492934, container, false);
        l2.e_2.b(root);
        View findViewById = root.findViewById(R.id.deviceRecyclerView);
        l2.e_2.d(findViewById, "findViewById(...)");
        this.deviceRecyclerView = (RecyclerView) findViewById;
        this.deviceAdapter = new BluetoothDeviceAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        RecyclerView recyclerView1 = this.deviceRecyclerView;
        if (recyclerView1 == null) {
            // j() reports the uninitialized property by name. The following throw null is only
            // reached if j() returns.
            l2.e_2.j("deviceRecyclerView");
            throw null;
        }
        recyclerView1.setLayoutManager(layoutManager);
        RecyclerView recyclerView2 = this.deviceRecyclerView;
        if (recyclerView2 != null) {
            // A 16dp gap separates adjacent cards.
            recyclerView2.addItemDecoration(new SpaceItemDecoration(UiUtils.dpToPx(16.0F)));
            I0.f_2 adapter1 = this.deviceAdapter;
            if (adapter1 != null) {
                // The flag h is set and the ScaleIn animation chosen before the adapter is
                // attached, so the first items already use them.
                adapter1.h = true;
                adapter1.k(I0.c_2.ScaleIn);
                RecyclerView recyclerView3 = this.deviceRecyclerView;
                if (recyclerView3 != null) {
                    BluetoothDeviceAdapter adapter2 = this.deviceAdapter;
                    if (adapter2 != null) {
                        recyclerView3.setAdapter(adapter2);
                        I0.f_2 adapter3 = this.deviceAdapter;
                        if (adapter3 != null) {
                            // The click callback is attached last. Taps that happen before this
                            // point reach no handler.
                            adapter3.c = new CallbackAdapter(this);
                            return root;
                        } else {
                            l2.e_2.j("deviceAdapter");
                            throw null;
                        }
                    } else {
                        l2.e_2.j("deviceAdapter");
                        throw null;
                    }
                } else {
                    l2.e_2.j("deviceRecyclerView");
                    throw null;
                }
            } else {
                l2.e_2.j("deviceAdapter");
                throw null;
            }
        } else {
            l2.e_2.j("deviceRecyclerView");
            throw null;
        }
    }

}
