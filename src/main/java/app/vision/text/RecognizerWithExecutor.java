/*
 * Passes a TextRecognizerImpl and an Executor to DetectorBase and serves as a TextDetector, adding
 * no behavior of its own.
 */
package app.vision.text;

import detection.DetectorBase;

import recognition.TextDetector;

import java.util.concurrent.Executor;

public final class RecognizerWithExecutor
extends DetectorBase
implements TextDetector {
    public RecognizerWithExecutor(TextRecognizerImpl textRecognizerImpl, Executor executor) {
        super(textRecognizerImpl, executor);
    }
}
