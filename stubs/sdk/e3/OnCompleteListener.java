// Stand-in for the review service's task completion listener.
package e3;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
