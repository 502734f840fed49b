/*
 * Runs several unrelated background jobs behind one Callable, chosen by kind. Kind 0 inserts a
 * list of log rows in a transaction, 1 reads sync rows, and 2 loads a task through a session's
 * service. Kind 3 returns an app instance id subject to analytics-storage consent. Any other
 * value, including the 4 set by the second constructor, runs text recognition on an image. source
 * and argument carry each job's inputs and are cast to the types that job expects, so a mismatched
 * kind fails with ClassCastException. finalize() releases the Room query only for kind 1.
 */
package app.dive.dao;

import dispatch.SyncDao;
import app.minevel.dispatch.SyncTable;

import R.SyncState;

import lang.Unit;

import settings.AppSettings;

import tasks.ConsentState;
import tasks.ConsentType;
import tasks.MeasurementService;
import tasks.TaskSession;
import tasks.TaskStore;

import frame.ImageMetadata;

import common.Preconditions;

import image.InputImage;
import request.RecognitionRequest;
import app.vision.text.RecognizerWithExecutor;
import app.vision.text.TextRecognizerImpl;

import events.TextChangedEvent;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.SparseArray;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.mlkit_vision_text.b1_2;
import com.google.android.gms.measurement.internal.zzq;
import com.google.mlkit.common.MlKitException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final int kind;
    /**
     * The object the job acts on, such as a DAO, a session or a service. For recognition it holds
     * the InputImage.
     */
    public final Object source;
    /**
     * The job's input: the rows, the bound query, the lookup string, the consent argument or the
     * recognition request.
     */
    public final Object argument;

    public TaskCallable(int kind, Object source, Object argument) {
        this.kind = kind;
        this.source = source;
        this.argument = argument;
    }

    /**
     * Stores the recognizer in argument and the image in source, and sets kind 4, which call()
     * handles in its default branch.
     */
    public TaskCallable(RecognizerWithExecutor recognizerWithExecutor, InputImage inputImage) {
        this.kind = 4;
        this.argument = recognizerWithExecutor;
        this.source = inputImage;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws MlKitException {
        Object obj = null;
        switch (this.kind) {
            case 0:
                LogDao logDao = (LogDao) this.source;
                RoomDatabase roomDatabase = logDao.database;
                // Insert and commit share one transaction, so either every row in the list is
                // written or, if insert throws, endTransaction in finally rolls them all back.
                roomDatabase.beginTransaction();
                try {
                    logDao.insertAdapter.insert((List) this.argument);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            case 1:
                SyncDao syncDao = (SyncDao) this.source;
                // The bound query comes from argument. The cursor is closed in finally, and the
                // query itself is released in finalize().
                Cursor query = DBUtil.query(syncDao.database, (RoomSQLiteQuery) this.argument, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "userId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "pk");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "time");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        String string = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        long time = query.getLong(columnIndexOrThrow4);
                        // SyncTable takes time first, then userId, pk and type. The three text
                        // columns map SQL NULL to null.
                        arrayList.add(new SyncTable(time, string, string2, string3));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            case 2:
                TaskSession taskSession = (TaskSession) this.source;
                // The service must be ready and its store initialized before loadTask, which
                // receives argument as the String to look up.
                taskSession.service.ensureReady();
                TaskStore taskStore = taskSession.service.taskStore;
                MeasurementService.checkInitialized(taskStore);
                return taskStore.loadTask((String) this.argument);
            case 3:
                MeasurementService measurementService = (MeasurementService) this.source;
                zzq zzqVar = (zzq) this.argument;
                String str2 = zzqVar.b;
                // The argument's field b keys the stored consent lookup and is checked to be
                // non-empty first.
                Preconditions.checkNotEmpty(str2);
                ConsentState consentState = measurementService.getConsentState(str2);
                ConsentType consentType = ConsentType.ANALYTICS_STORAGE;
                // Both the stored consent for that key and the consent settings in field L must
                // grant ANALYTICS_STORAGE. If either denies it, a warning is logged and null is
                // returned instead of the instance id.
                if (consentState.isGranted(consentType) && ConsentState.fromSettings(zzqVar.L).isGranted(consentType)) {
                    obj = measurementService.getAppInstance(zzqVar).getInstanceId();
                } else {
                    measurementService.getLogger().warningLog.log("Analytics storage consent denied. Returning null app instance id");
                }
                return obj;
            default:
                RecognitionRequest recognitionRequest = (RecognitionRequest) this.argument;
                InputImage inputImage = (InputImage) this.source;
                TextRecognizerImpl recognizer = recognitionRequest.recognizer;
                TextChangedEvent result;
                // Locking the recognizer serializes recognition calls on the same recognizer.
                synchronized (recognizer) {
                    // This start time is passed to every recordEvent call in this block, whether
                    // it records an error or a success.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    e1_2 visionClient = recognizer.visionClient;
                    // Each failure path records an event with its error code before throwing
                    // MlKitException, so failed attempts are logged too.
                    if (visionClient == null) {
                        recognizer.recordEvent(b1_2.UNKNOWN_ERROR, elapsedRealtime, inputImage);
                        throw new MlKitException("Model source is unavailable. Please load the model resource first.");
                    }
                    Object model = ((SyncState) visionClient.e).getModel();
                    int rotation = 1;
                    if (model == null) {
                        recognizer.recordEvent(b1_2.MODEL_NOT_DOWNLOADED, elapsedRealtime, inputImage);
                        throw new MlKitException("Waiting for the text recognition model to be downloaded. Please wait.");
                    }
                    e1_2 frameBuilder;
                    // For format -1 the image's bitmap field is used directly and its rotation is
                    // recorded. Any other format goes through AppSettings.getBitmap and is
                    // recorded with rotation 0.
                    if (inputImage.format == -1) {
                        frameBuilder = new e1_2(19);
                        Bitmap bitmap = inputImage.bitmap;
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        frameBuilder.e = bitmap;
                        ImageMetadata imageMetadata = (ImageMetadata) frameBuilder.d;
                        imageMetadata.width = width;
                        imageMetadata.height = height;
                        int rotationDegrees = inputImage.rotationDegrees;
                        // Rotation is stored as the number of quarter turns
                        if (rotationDegrees == 0) {
                            rotation = 0;
                        } else if (rotationDegrees == 90) {
                            rotation = 1;
                        } else if (rotationDegrees == 180) {
                            rotation = 2;
                        } else if (rotationDegrees == 270) {
                            rotation = 3;
                        } else {
                            // Only right angles are accepted: 270 gives 3, while 45 or -90 throws
                            // here, inside the lock, so no success event is recorded.
                            throw new IllegalArgumentException("Invalid rotation: " + rotationDegrees);
                        }
                        imageMetadata.rotation = rotation;
                    } else {
                        frameBuilder = new e1_2(19);
                        Bitmap bitmap = AppSettings.getBitmap(inputImage);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        frameBuilder.e = bitmap;
                        ImageMetadata imageMetadata = (ImageMetadata) frameBuilder.d;
                        imageMetadata.width = width;
                        imageMetadata.height = height;
                        imageMetadata.rotation = 0;
                    }
                    // The SparseArray from the vision client is wrapped in the event, which is
                    // returned after the lock is released.
                    SparseArray array = recognizer.visionClient.R0(frameBuilder);
                    recognizer.recordEvent(b1_2.NO_ERROR, elapsedRealtime, inputImage);
                    TextRecognizerImpl.firstRun = false;
                    result = new TextChangedEvent(array);
                }
                return result;
        }
    }

    @Override // java.lang.Object
    public void finalize() throws Throwable {
        switch (this.kind) {
            // Kind 1 owns its RoomSQLiteQuery and returns it to Room's pool when collected. The
            // other kinds hold nothing to release.
            case 1:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
