/*
 * Wraps a completable source so that caller-supplied callbacks run at each lifecycle point of a
 * subscription, then forwards the signal downstream. Each subscribe call wraps the observer in an
 * inner observer. That inner observer sits between source and downstream and hands itself
 * downstream as the disposable. Its upstream field is the shared state: it is set once in
 * onSubscribe, or marked disposed when the subscribe callback fails so that later terminal signals
 * are dropped. Terminal callbacks run before the downstream signal, and the after-terminate action
 * runs after it.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Runs the given callbacks at the subscribe, error, complete, terminate and dispose points of the source.
 */
public final class CompletableLifecyclePeek extends Completable {
    public final CompletableSource source;
    
    public final ThrowingConsumer<? super Disposable>
            onSubscribeConsumer;
    
    public final ThrowingConsumer<? super Throwable>
            onErrorConsumer;
    
    public final Action onCompleteAction;
    
    public final Action onTerminateAction;
    
    public final Action onAfterTerminateAction;
    
    public final Action onDisposeAction;
    
    public CompletableLifecyclePeek(CompletableSource source,
                                    ThrowingConsumer<? super Disposable> onSubscribeConsumer,
                                    ThrowingConsumer<? super Throwable> onErrorConsumer,
                                    Action onCompleteAction,
                                    Action onTerminateAction,
                                    Action onAfterTerminateAction,
                                    Action onDisposeAction) {
        this.source = source;
        this.onSubscribeConsumer = onSubscribeConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
        this.onTerminateAction = onTerminateAction;
        this.onAfterTerminateAction = onAfterTerminateAction;
        this.onDisposeAction = onDisposeAction;
    }
    
    @Override
    public void subscribeActual(CompletableObserver observer) {
        // Every subscriber gets its own wrapper, so upstream state is never shared between
        // subscriptions.
        source.subscribe(new DoOnLifecycleObserver(observer));
    }
    
    public final class DoOnLifecycleObserver implements CompletableObserver, Disposable {
        public final CompletableObserver downstream;
        
        /**
         * Null until onSubscribe, then the source's disposable, or the DISPOSED marker once the
         * subscribe callback has thrown.
         */
        public Disposable upstream;
        
        public DoOnLifecycleObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }
        
        @Override
        public void onSubscribe(final Disposable d) {
            try {
                onSubscribeConsumer.accept(d);
            } catch (Throwable e) {
                // A failing subscribe callback cancels the source and reports the error downstream
                // instead; EmptyDisposable.error calls downstream onSubscribe first, so downstream
                // still sees onSubscribe before onError.
                Exceptions.throwIfFatal(e);
                d.dispose();
                upstream = DisposableHelper.DISPOSED;
                EmptyDisposable.error(e, downstream);
                return;
            }
            
            // validate rejects a second onSubscribe by disposing the new disposable and reporting
            // the violation, so upstream is set at most once.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                
                downstream.onSubscribe(this);
            }
        }
        
        @Override
        public void onError(Throwable e) {
            // After a failed onSubscribe the downstream already has its error, so a later source
            // error goes to the global handler.
            if (upstream == DisposableHelper.DISPOSED) {
                RxJavaPlugins.onError(e);
                return;
            }
            
            try {
                onErrorConsumer.accept(e);
                onTerminateAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A throwing error or terminate callback is bundled with the source error, so
                // downstream receives one CompositeException holding both.
                e = new CompositeException(e, ex);
            }
            
            downstream.onError(e);
            
            // Runs only after downstream.onError has returned.
            runFinally();
        }
        
        @Override
        public void onComplete() {
            // Completion after a failed onSubscribe is dropped without any signal.
            if (upstream == DisposableHelper.DISPOSED) {
                return;
            }
            
            try {
                onCompleteAction.run();
                onTerminateAction.run();
            } catch (Throwable e) {
                // If the complete or terminate action throws, downstream receives that error
                // instead of completion.
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }
            
            downstream.onComplete();
            
            runFinally();
        }
        
        @Override
        public void dispose() {
            try {
                // A failing dispose action goes to the global handler and never prevents disposing
                // the source.
                onDisposeAction.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
            upstream.dispose();
        }
        
        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
        
        public void runFinally() {
            try {
                onAfterTerminateAction.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }
    }
}
