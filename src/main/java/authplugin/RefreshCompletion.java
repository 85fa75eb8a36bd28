/*
 * Handles completion exactly as UpdateCompletion does, under a separate type.
 */
package authplugin;

public final class RefreshCompletion extends UpdateCompletion {
    public RefreshCompletion(Object owner, int type) {
        super(owner, type);
    }
}
