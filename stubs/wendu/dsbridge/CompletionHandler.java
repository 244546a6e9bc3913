// Stand-in for the JS bridge library's CompletionHandler: an app's real library takes its place.
package wendu.dsbridge;

/** Hands a native call's result back to the JavaScript side. */
public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();
}
