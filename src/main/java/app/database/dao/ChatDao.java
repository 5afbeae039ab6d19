package app.database.dao;

/**
 * The chat table's DAO type, which AppDatabase.mediaDao returns; ChatDao_Impl carries its
 * statements.
 */
public interface ChatDao {
}
