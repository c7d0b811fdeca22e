/*
 * Receives a background task's result on the UI thread.
 */
package cn.dravato.fang.network;

public abstract class ResultCallback<V> {
    public abstract void onResult(V t);
}
