/*
 * Has no methods; NewFileObserver holds one and casts it to NotificationService.ObserverListener.
 */
package app.files.observer;

public interface CopyListener {
}
