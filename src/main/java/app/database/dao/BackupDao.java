package app.database.dao;

/**
 * The backup table's DAO type, which AppDatabase.backupDao returns; BackupDao_Impl carries its
 * statements.
 */
public interface BackupDao {
}
