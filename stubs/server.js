// Stand-in for the company server (the PHP pages the app calls), for running the app on this
// machine. Node.js, no packages. Answers from the JSON files in data/, stores what is sent under
// store/ (ignored by git) and prints one line per request.
// Start: node stubs/server.js   (port from PORT, default 8765; the app's server_url points here)
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const PORT = Number(process.env.PORT || 8765);
const API = '/api/';
const DATA = path.join(__dirname, 'data');
const STORE = path.join(__dirname, 'store');

const read = (name) => JSON.parse(fs.readFileSync(path.join(DATA, name), 'utf8'));
const store = (name, record) => {
  fs.mkdirSync(STORE, { recursive: true });
  fs.appendFileSync(path.join(STORE, name), JSON.stringify(record) + '\n');
};
const userNamed = (username) => read('users.json').find((u) => u.username === username);
const profile = (u) => ({ id: String(u.id), username: u.username, full_name: u.full_name, email: u.email });
const escape = (s) => String(s).replace(/[&<>"]/g, (c) => ({ '&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;' }[c]));

const routes = {
  'login.php': (body) => {
    const user = userNamed(body.username);
    if (!user || user.password_md5 !== String(body.password || '').toLowerCase())
      return [{ response: { status: 'NO', message: 'Invalid username or password' } }, 'NO ' + body.username];
    return [{ response: { status: 'YES', message: 'Login successful' }, profile: profile(user) }, 'YES ' + user.username];
  },
  'retrieve_qip_forms.php': () => {
    const forms = read('forms.json');
    return [{ forms }, forms.length + ' forms'];
  },
  'retrieve_document_in.php': () => {
    const documents = read('documents.json');
    return [{ documents }, documents.length + ' documents'];
  },
  'submit_qip_entry.php': (body) => {
    if (!userNamed(body.username)) return [{ status: 'NO', message: 'Session expired, please sign in again' }, 'NO unknown user ' + body.username];
    store('entries.jsonl', { received: new Date().toISOString(), ...body });
    const photos = (body.photo_list || []).length;
    return [{ status: 'YES', message: 'QIP entry submitted' },
      `YES ${body.username} | ${body.header_name} | ${body.document_no} | ${photos} photos`];
  },
  'error.php': (body) => {
    store('errors.jsonl', { received: new Date().toISOString(), ...body });
    return [{ status: 'YES', message: 'Error log received' }, `YES user ${body.user_id} | ${body.code} ${body.label}`];
  },
};

function rackMovementPage(id) {
  const user = read('users.json').find((u) => String(u.id) === String(id));
  const moves = read('rack_movements.json').filter((m) => String(m.user_id) === String(id));
  const rows = moves.map((m) => `<tr><td>${escape(m.date_time)}</td><td>${escape(m.pallet_no)}</td>` +
    `<td>${escape(m.from_rack)}</td><td>${escape(m.to_rack)}</td></tr>`).join('');
  const title = 'Rack Movement' + (user ? ' - ' + escape(user.full_name) : '');
  const content = moves.length
    ? `<table border="1"><tr><th>Date</th><th>Pallet</th><th>From</th><th>To</th></tr>${rows}</table>`
    : '<p>No rack movement found.</p>';
  return [`<!DOCTYPE html><html><head><title>${title}</title></head><body><h3>${title}</h3>${content}</body></html>`, moves.length + ' movements'];
}

http.createServer((req, res) => {
  const url = new URL(req.url, 'http://localhost');
  const page = url.pathname.startsWith(API) ? url.pathname.slice(API.length) : null;
  let raw = '';
  req.on('data', (chunk) => { raw += chunk; });
  req.on('end', () => {
    let status = 200, type = 'application/json', out, outcome;
    try {
      if (req.method === 'GET' && page === 'html_rack_movement.php') {
        [out, outcome] = rackMovementPage(url.searchParams.get('id'));
        type = 'text/html; charset=utf-8';
      } else if (req.method === 'POST' && routes[page]) {
        const [json, line] = routes[page](raw ? JSON.parse(raw) : {});
        [out, outcome] = [JSON.stringify(json), line];
      } else {
        [status, out, outcome] = [404, JSON.stringify({ status: 'NO', message: 'Not found' }), 'not found'];
      }
    } catch (e) {
      [status, out, outcome] = [400, JSON.stringify({ status: 'NO', message: 'Bad request' }), 'bad request: ' + e.message];
    }
    console.log(`${req.method} ${url.pathname}${url.search} -> ${status} ${outcome}`);
    res.writeHead(status, { 'Content-Type': type });
    res.end(out);
  });
}).listen(PORT, () => console.log(`stub server on http://localhost:${PORT}${API}`));
