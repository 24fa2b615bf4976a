// Local Parse back end for runs and tests; scripts/backend.sh starts it (node server.js).
// Settings come from the environment that script sets; the defaults are the same values.
//
// Writing rows (tests, seed data): REST with the master key, e.g.
//   curl -X POST -H 'X-Parse-Application-Id: YOUR_PARSE_APPLICATION_ID' \
//        -H 'X-Parse-Master-Key: hn-local-master-key' -H 'Content-Type: application/json' \
//        -d '{"id": 1, "name": "City Ambulance", "location": "Kathmandu", "driver_contact": 9841000000}' \
//        http://127.0.0.1:8080/parse_hn/classes/ambulance
// The app's "ambulance" class has a field named `id`, which parse-server refuses on create unless
// allowCustomObjectId is true. With it true, a create may leave out objectId (the server makes
// one, as usual); only an empty or null objectId is refused, and a client that sends objectId
// picks the row's objectId itself. Reading needs only the app id header (no key, no session).
const path = require('path');
const { ParseServer } = require('parse-server');

const port = Number(process.env.HN_PARSE_PORT || 8080);
const serverURL = `http://127.0.0.1:${port}/parse_hn`;

// Read-only for clients: anyone may find/get/count; writes and new fields need the master key.
const clientReadOnly = {
  find: { '*': true }, get: { '*': true }, count: { '*': true },
  create: {}, update: {}, delete: {}, addField: {}, protectedFields: { '*': [] },
};
const definitions = require(path.join(__dirname, 'schema.json'))
  .map(def => ({ ...def, classLevelPermissions: clientReadOnly }));

ParseServer.startApp({
  appId: 'YOUR_PARSE_APPLICATION_ID',
  masterKey: process.env.HN_PARSE_MASTER_KEY || 'hn-local-master-key',
  databaseURI: process.env.HN_DATABASE_URI || 'postgres://postgres@127.0.0.1:5433/parse_hn',
  serverURL,
  mountPath: '/parse_hn',
  host: '127.0.0.1',
  port,
  allowCustomObjectId: true,
  // Creates the app's classes at start (a query on a missing class fails with code 119).
  schema: { definitions, strict: true },
}).then(() => console.log(`parse-server ready at ${serverURL}`), err => {
  console.error(err);
  process.exit(1);
});
