-- Stand-in for the query server: run at start in the schema of every database of the settings.
-- Stored procedures are H2 aliases of the Java methods in standin.server.Procedures.
CREATE ALIAS IF NOT EXISTS ADD_NUMBERS FOR 'standin.server.Procedures.add';
CREATE ALIAS IF NOT EXISTS TWICE FOR 'standin.server.Procedures.twice';
