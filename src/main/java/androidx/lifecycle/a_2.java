package androidx.lifecycle;

/**
 * An observer of a mini-app's UI state that a host binds through
 * AbsMiniAppUiStateService.bindUiState; the host supplies onChanged.
 */
public abstract class a_2 implements Observer<Object> {
}
