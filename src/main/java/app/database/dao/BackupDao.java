package app.database.dao;

/**
 * The backup table's DAO type, which AppDatabase.messageDao returns; BackupDao_Impl carries its
 * statements.
 */
public interface BackupDao {
}
