/*
 * A coroutine block that chooses between an incremental sync and a full sync. The incremental path
 * hands the media map and the callback to SyncObserver.syncEntries. The full path installs a fresh
 * latch with a count of six on the observer while holding its lock. It then attaches observers
 * that hold that latch to Room-backed LiveData for logs, medias and divedatas, and to a map-backed
 * source. Finally it launches a SyncBlock with the same latch, observer, media map and callback.
 * Nothing here waits for that block, so invokeSuspend returns the unit value right after launching
 * it.
 */
package app.sync2;

import a3.E_2;

import android.util.ArrayMap;

import androidx.lifecycle.Transformations;
import androidx.room.RoomSQLiteQuery;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.minevel.dispatch.DiveRepositoryTask;
import app.minevel.dispatch.EntityMapper;
import app.minevel.dispatch.LogbookRepository;
import app.minevel.dispatch.MediaLocalSource;
import app.minevel.dispatch.MediaUploadPresenter;
import app.minevel.dispatch.DiveDataRepository;
import app.minevel.dispatch.ModelBinder;

import app.dive.dao.LogDao;
import app.dive.dao.LogbookQueryTask;
import app.dive.dao.MediaDao;
import app.dive.dao.MediaQueryCallable;
import app.dive.dao.DiveDataDao;
import app.dive.dao.DiveDataQueryCallable;

import app.callbacks.SwitchObserver;

import listeners.MapLiveDataSource;

import l4.A_2;
import l4.B_2;
import l4.I;
import l4.i0_2;
import l4.p0_2;
import l4.y_2;

public final class DataSyncTask extends O2.i_2 implements V2.c {
    public final SyncDataType dataType;
    public final boolean fullSync;
    public final HashMap logbookMap;
    public final HashMap mediaMap;
    public final V2.a_2 callback;
    public final List logbooks;
    public final SyncObserver manager;

    /**
     * The callback parameter is typed DiveRepositoryTask, and create casts the field back to that
     * type, so every copy keeps the same callback.
     */
    public DataSyncTask(boolean fullSync, SyncDataType syncDataType, HashMap logbookMap, HashMap mediaMap, List list, SyncObserver syncObserver, DiveRepositoryTask callback, M2.e_2 continuation) {
        super(2, continuation);
        this.fullSync = fullSync;
        this.dataType = syncDataType;
        this.logbookMap = logbookMap;
        this.mediaMap = mediaMap;
        this.logbooks = list;
        this.manager = syncObserver;
        this.callback = callback;
    }

    @Override
    public final M2.e_2 create(Object value, M2.e_2 continuation) {
        return new DataSyncTask(this.fullSync, this.dataType, this.logbookMap, this.mediaMap, this.logbooks, this.manager, (DiveRepositoryTask) this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DataSyncTask) create((y_2) scope, (M2.e_2) completion)).invokeSuspend(I2.o.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N2.a_2 coroutine_suspended = N2.a_2.COROUTINE_SUSPENDED;
        E_2.F(result);
        // A full sync is forced when fullSync is true. Otherwise the incremental path is taken if
        // a dataType is given, if logbookMap is non-empty, or if mediaMap holds fewer than 80% as
        // many entries as logbooks. Example with a null dataType and an empty logbookMap: 10
        // logbooks and 7 media entries gives 7 < 8.0, so the sync is incremental. With 8 entries,
        // 8 < 8.0 is false, so the sync is full. The tests run in that order, so logbooks is read
        // only when the first two tests fail.
        if (!this.fullSync && (this.dataType != null || this.logbookMap.size() != 0 || ((double) this.mediaMap.size()) < ((double) this.logbooks.size()) * 0.8d)) {
            SyncObserver.syncEntries(this.manager, false, this.mediaMap, this.callback);
        } else {
            SyncObserver syncObserver = this.manager;
            HashMap entries = this.mediaMap;
            V2.a_2 callback = this.callback;
            new ArrayMap<>();
            new ModelBinder(true);
            new ArrayMap<>();
            new ModelBinder(true);
            new ArrayMap<>();
            new ModelBinder(true);
            LogbookRepository logbookSource = new LogbookRepository(true);
            new ArrayMap<>();
            new ModelBinder(true);
            MediaLocalSource mediaSource = new MediaLocalSource(true);
            new MediaUploadPresenter(true);
            new ArrayMap<>();
            new ModelBinder(true);
            DiveDataRepository diveDataSource = new DiveDataRepository(true);
            ArrayMap sourceMap = new ArrayMap<>();
            MapLiveDataSource liveDataSource = new MapLiveDataSource(sourceMap);
            new MediaUploadPresenter(true);
            new ModelBinder(true);
            LogbookRepository logbookCollector = new LogbookRepository(false);
            MediaLocalSource mediaCollector = new MediaLocalSource(false);
            DiveDataRepository diveDataCollector = new DiveDataRepository(false);
            MediaUploadPresenter uploadCollector = new MediaUploadPresenter(false);
            CountDownLatch countDownLatch;
            // The stop check and the latch installation share the observer's monitor. A stopped
            // observer therefore makes this path return before any query or observer is created.
            // Otherwise the new latch overwrites any earlier syncLatch.
            synchronized (syncObserver) {
                if (syncObserver.stopped) {
                    return I2.o.a;
                }
                countDownLatch = new CountDownLatch(6);
                syncObserver.syncLatch = countDownLatch;
            }
            LogDao logDao = logbookSource.dao;
            // Each query has no bound arguments and keeps only rows whose deleted column is 0; the
            // logs query also orders by startDate. createLiveData ties its callable to the named
            // table through Room's invalidation tracker, so the query re-runs when that table
            // changes. The rows are mapped through EntityMapper before E_2.w receives them along
            // with syncObserver.owner and a latch-holding observer.
            RoomSQLiteQuery logsQuery = RoomSQLiteQuery.acquire("SELECT * FROM logs WHERE deleted = 0 ORDER BY startDate", 0);
            E_2.w(Transformations.map(logDao.database.getInvalidationTracker()
                    .createLiveData(new String[]{"logs"}, false, new LogbookQueryTask(logDao, logsQuery, 0)), EntityMapper.logsMapper), syncObserver.owner,
                    new app.logbook2.SwitchObserver(syncObserver, countDownLatch, 2, logbookCollector));
            MediaDao mediaDao = mediaSource.dao;
            RoomSQLiteQuery mediasQuery = RoomSQLiteQuery.acquire("SELECT * FROM medias WHERE deleted = 0", 0);
            E_2.w(Transformations.map(mediaDao.database.getInvalidationTracker()
                    .createLiveData(new String[]{"medias"}, false, new MediaQueryCallable(mediaDao, mediasQuery, 0)), EntityMapper.mediasMapper), syncObserver.owner,
                    new SwitchObserver(6, mediaCollector, countDownLatch));
            DiveDataDao diveDataDao = diveDataSource.dao;
            RoomSQLiteQuery diveDatasQuery = RoomSQLiteQuery.acquire("SELECT * FROM divedatas WHERE deleted = 0", 0);
            E_2.w(Transformations.map(diveDataDao.database.getInvalidationTracker()
                    .createLiveData(new String[]{"divedatas"}, false, new DiveDataQueryCallable(diveDataDao, diveDatasQuery, 2)), EntityMapper.diveDataMapper), syncObserver.owner,
                    new SwitchObserver(7, diveDataCollector, countDownLatch));
            // This fourth source is backed by sourceMap instead of a table, and its observer holds
            // the same latch.
            E_2.w(liveDataSource.getLiveData(), syncObserver.owner, new SwitchObserver(8, uploadCollector, countDownLatch));
            // Launches the sync block on the IO dispatcher
            M2.j dispatcher = I.c;
            // SyncBlock receives the exact latch the four observers hold, along with the observer,
            // the media map and the callback.
            SyncBlock block = new SyncBlock(countDownLatch, syncObserver, entries, (DiveRepositoryTask) callback, null);
            A_2 start = A_2.DEFAULT;
            M2.j context = B_2.d(M2.k_2.b, dispatcher, true);
            u4.f defaultDispatcher = I.a;
            // If the combined context is not I.a and has no element under key M2.f.b, I.a is added
            // to it. Otherwise the context is used unchanged.
            if (context != defaultDispatcher && context.get(M2.f.b) == null) {
                context = context.plus(defaultDispatcher);
            }
            p0_2 coroutine;
            // start is fixed to DEFAULT, so the branch taken depends only on its isLazy result.
            // The i0_2 branch keeps the block, while the p0_2 branch gets only the context and two
            // true flags.
            if (start.isLazy()) {
                coroutine = new i0_2(context, block);
            } else {
                coroutine = new p0_2(context, true, true);
            }
            start.invoke(block, coroutine, coroutine);
        }
        // This is reached right after the launch on the full path, so the caller never waits for
        // SyncBlock.
        return I2.o.a;
    }
}
