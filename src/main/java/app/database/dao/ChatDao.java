package app.database.dao;

/**
 * The chat table's DAO type, which AppDatabase.chatDao returns; ChatDao_Impl carries its
 * statements.
 */
public interface ChatDao {
}
