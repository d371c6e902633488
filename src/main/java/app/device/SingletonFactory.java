/*
 * Supplies objects on demand as a Kotlin Function0, with the selector fixed at construction
 * picking one branch of invoke. A branch fetches a lock manager from the SDK, creates a list
 * adapter with empty lists, compiles a pattern, creates a synchronized pool, or returns what a
 * static getter on a utility class yields. Each call runs its branch again, so new adapters,
 * patterns and pools are created every time; nothing is cached here.
 */
package app.device;

import androidx.core.util.Pools;

import com.facebook.imagepipeline.common.BytesRange;
import com.facebook.imageutils.BitmapUtil;
import com.calverex.smart.messagepush.stock.StockServiceImpl;
import com.calverex.smart.optimus.lock.api.IThingLockManager;
import com.calverex.smart.optimus.sdk.ThingOptimusSdk;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel;
import com.calverex.smart.scene.business.util.AnalysisUtil;
import com.calverex.smart.scene.business.util.ConfigUtil;
import com.calverex.smart.scene.business.util.DeviceUtil;
import com.calverex.smart.scene.business.util.DpcUtil;
import com.calverex.smart.scene.business.util.FrescoUtils;
import com.calverex.smart.scene.business.util.HomeExposeUtil;
import com.calverex.smart.scene.business.util.HomeThemeUtil;
import com.calverex.smart.scene.business.util.MapUtil;
import com.tuya.lock.demo.ble.activity.BleLockDetailActivity;
import com.tuya.lock.demo.ble.activity.BleLockProRecordsActivity;
import com.tuya.lock.demo.ble.activity.BleLockRecordsActivity;
import com.tuya.lock.demo.ble.activity.MemberListActivity;
import com.tuya.lock.demo.ble.activity.MemberSelectListActivity;
import com.tuya.lock.demo.ble.activity.OpModeListActivity;
import com.tuya.lock.demo.ble.activity.OpModeUnboundListActivity;
import com.tuya.lock.demo.ble.activity.PasswordOldOfflineListActivity;
import com.tuya.lock.demo.ble.activity.PasswordOldOnlineListActivity;
import com.tuya.lock.demo.ble.activity.PasswordProListActivity;
import com.tuya.lock.demo.ble.activity.PasswordSingleRevokeListActivity;
import com.tuya.lock.demo.ble.adapter.MemberListAdapter;
import com.tuya.lock.demo.ble.adapter.MemberSelectListAdapter;
import com.tuya.lock.demo.ble.adapter.OpModeListAdapter;
import com.tuya.lock.demo.ble.adapter.OpModeSelectListAdapter;
import com.tuya.lock.demo.ble.adapter.PasswordOldOfflineListAdapter;
import com.tuya.lock.demo.ble.adapter.PasswordOldOnlineListAdapter;
import com.tuya.lock.demo.ble.adapter.PasswordProListAdapter;
import com.tuya.lock.demo.ble.adapter.PasswordSingleRevokeListAdapter;
import com.tuya.lock.demo.ble.adapter.RecordListAdapter;
import com.tuya.lock.demo.ble.adapter.RecordProListAdapter;

import java.util.ArrayList;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class SingletonFactory implements Function0 {
    public final int selector;
    /**
     * Values 0 to 28 have explicit branches. Any other value, negative ones included, falls to the
     * default and returns MapUtil.e().
     */
    public SingletonFactory(int selector) {this.selector = selector;}

    @Override
    public final Object invoke() {
        switch (selector) {
            // Returns whatever the SDK's getManager yields for the IThingLockManager class, typed
            // as a plain Object.
            case 0: {
                int ignored = BleLockDetailActivity.k;
                return ThingOptimusSdk.getManager(IThingLockManager.class);
            }
            // Adapter branches 1 to 10 share one pattern: create the adapter and set its a field
            // to a fresh empty ArrayList before returning it.
            case 1: {
                int ignored = BleLockProRecordsActivity.f;
                RecordProListAdapter adapter = new RecordProListAdapter();
                adapter.a = new ArrayList<>();
                return adapter;
            }
            case 2: {
                int ignored = BleLockRecordsActivity.d;
                RecordListAdapter adapter = new RecordListAdapter();
                adapter.a = new ArrayList<>();
                return adapter;
            }
            case 3: {
                int ignored = MemberListActivity.e;
                MemberListAdapter adapter = new MemberListAdapter();
                adapter.a = new ArrayList<>();
                return adapter;
            }
            case 4: {
                int ignored = MemberSelectListActivity.e;
                MemberSelectListAdapter adapter = new MemberSelectListAdapter();
                adapter.a = new ArrayList<>();
                return adapter;
            }
            case 5: {
                int ignored = OpModeListActivity.i;
                OpModeListAdapter adapter = new OpModeListAdapter();
                adapter.a = new ArrayList<>();
                return adapter;
            }
            // This adapter is the only one that also gets b, so a and b each receive their own
            // empty list.
            case 6: {
                int ignored = OpModeUnboundListActivity.e;
                OpModeSelectListAdapter adapter = new OpModeSelectListAdapter();
                adapter.a = new ArrayList<>();
                adapter.b = new ArrayList<>();
                return adapter;
            }
            case 7: {
                int ignored = PasswordOldOfflineListActivity.f;
                PasswordOldOfflineListAdapter adapter = new PasswordOldOfflineListAdapter();
                adapter.a = new ArrayList<>();
                return adapter;
            }
            case 8: {
                int ignored = PasswordOldOnlineListActivity.e;
                PasswordOldOnlineListAdapter adapter = new PasswordOldOnlineListAdapter();
                adapter.a = new ArrayList<>();
                return adapter;
            }
            case 9: {
                int ignored = PasswordProListActivity.e;
                PasswordProListAdapter adapter = new PasswordProListAdapter();
                adapter.a = new ArrayList<>();
                return adapter;
            }
            case 10: {
                int ignored = PasswordSingleRevokeListActivity.d;
                PasswordSingleRevokeListAdapter adapter = new PasswordSingleRevokeListAdapter();
                adapter.a = new ArrayList<>();
                return adapter;
            }
            // The pattern matches a single hyphen, slash or space, so splitting "2-3/4 5" gives 2,
            // 3, 4 and 5. It is compiled again on every invoke.
            case 11: {
                Lazy lazy = BytesRange.c;
                return Pattern.compile("[-/ ]");
            }
            // The pool keeps at most 12 released instances, as its constructor argument sets, and
            // acquire returns null while it is empty.
            case 12: {
                Lazy lazy = BitmapUtil.a;
                return new Pools.SynchronizedPool(12);
            }
            // Branches from 13 onward return their static getter's result unchanged, null
            // included.
            case 13: {
                return StockServiceImpl.n();
            }
            case 14: {
                Object service = ChooseLinkageViewModel.c();
                return service;
            }
            case 15: {
                return AnalysisUtil.a();
            }
            // ConfigUtil getters map to selectors 16, 17 and 18 in the order d, b, c.
            case 16: {
                return ConfigUtil.d();
            }
            case 17: {
                return ConfigUtil.b();
            }
            case 18: {
                return ConfigUtil.c();
            }
            // DeviceUtil getters map 19 to d, 20 to b, 21 to c and 22 to a, so selector order does
            // not follow method names.
            case 19: {
                Object service = DeviceUtil.d();
                return service;
            }
            case 20: {
                Object service = DeviceUtil.b();
                return service;
            }
            case 21: {
                return DeviceUtil.c();
            }
            case 22: {
                return DeviceUtil.a();
            }
            case 23: {
                return DpcUtil.a();
            }
            case 24: {
                return FrescoUtils.a();
            }
            case 25: {
                return HomeExposeUtil.a();
            }
            case 26: {
                return HomeThemeUtil.a();
            }
            // MapUtil serves 27 with a, 28 with d, and every unmatched selector with e.
            case 27: {
                return MapUtil.a();
            }
            case 28: {
                return MapUtil.d();
            }
            default: {return MapUtil.e();}
        }
    }
}
