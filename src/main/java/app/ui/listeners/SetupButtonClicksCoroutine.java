/*
 * Coroutine body that toggles the downloaded fragment's adapter between all rows selected and none
 * selected. Both branches launch their adapter coroutine on the main dispatcher in the fragment's
 * lifecycle scope. It then launches HideProgressCoroutine in the scope this coroutine runs in,
 * which create or invoke must store in scope before invokeSuspend reads it.
 */
package app.ui.listeners;

import java.util.Iterator;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

@DebugMetadata(c = "renlalio.instagramdownloader.insta.video.downloader.Views.Fragments.DownloadedFragment$setupButtonClicks$2$1", f = "DownloadedFragment.kt", l = {}, m = "invokeSuspend")
public final class SetupButtonClicksCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Scope this coroutine runs in. It is null until create or invoke sets it, and invokeSuspend
    // casts it to CoroutineScope.
    public Object scope;
    public final DownloadedFragment fragment;

    public SetupButtonClicksCoroutine(DownloadedFragment downloadedFragment, Continuation<? super SetupButtonClicksCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = downloadedFragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SetupButtonClicksCoroutine coroutine = new SetupButtonClicksCoroutine(this.fragment, (Continuation) completion);
        // The scope is stored so that invokeSuspend can start the progress-hiding coroutine in it.
        coroutine.scope = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public Object invoke(Object value, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) value;
        Continuation continuation = (Continuation) completion;
        // invoke builds a fresh instance and runs invokeSuspend on it, so the body lives only in
        // invokeSuspend.
        SetupButtonClicksCoroutine coroutine = new SetupButtonClicksCoroutine(this.fragment, continuation);
        coroutine.scope = coroutineScope;
        Unit unit = Unit.INSTANCE;
        // The new instance does the work, and invoke returns Unit whatever the body does.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        DownloadedFragment.DownloadsAdapter downloadsAdapter = this.fragment.downloadsAdapter;
        // Deselect everything when all items are selected, otherwise select every position
        if (downloadsAdapter.selectedIds.size() == downloadsAdapter.dataList.size()) {
            DownloadedFragment.DownloadsAdapter adapter = this.fragment.downloadsAdapter;
            adapter.selectedIds.clear();
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this.fragment);
            Dispatchers dispatchers = Dispatchers.INSTANCE;
            BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new UnSelectAllContinuation(adapter, null));
        } else {
            DownloadedFragment.DownloadsAdapter adapter = this.fragment.downloadsAdapter;
            adapter.selectedIds.clear();
            // Ids are the positions written as strings, from 0 up to size minus one. For 3 rows
            // selectedIds ends up as "0", "1", "2". The clear beforehand drops any ids left over
            // from earlier.
            Iterator iterator = RangesKt.until(0, adapter.dataList.size()).iterator();
            while (iterator.hasNext()) {
                int position = ((IntIterator) iterator).nextInt();
                adapter.selectedIds.add(String.valueOf(position));
            }
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this.fragment);
            Dispatchers dispatchers = Dispatchers.INSTANCE;
            BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SelectAllContinuation(adapter, null));
        }
        // This goes to the stored scope, not the lifecycle scope. The order between this launch
        // and the adapter coroutine launched above is not fixed here.
        BuildersKt.launch(coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new HideProgressCoroutine(this.fragment, null));
        return Unit.INSTANCE;
    }
}
