package repository

/**
 * The store and sources the migration tasks share (see migration2.MigrationRepositoryImpl).
 */
interface MigrationRepository
