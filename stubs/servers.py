#!/usr/bin/env python3
"""Stand-in for the app's two servers, which can't be had here: the push server (register and update
paths, JSON) and the app server (feedback and referrer paths, forms). It keeps what is posted and answers
from it; a GET on a path lists what that path kept. It listens on 127.0.0.1 only, over HTTPS with a
certificate made for the code's own host names, which the tests' JVM reaches through a hosts file
(stubs/hosts) and a trust store.

  python3 stubs/servers.py cert DIR         makes DIR/key.pem, DIR/cert.pem and DIR/truststore.p12
  python3 stubs/servers.py serve DIR [PORT]  serves on 127.0.0.1:PORT (443)
"""
import json, os, ssl, subprocess, sys, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl

NAMES = ['push.example', 'www.appmaker.example', 'appmaker.example', 'localhost']
registrations = {}  # push server: the id sent as "email" -> its registration
kept = {}           # path -> what it kept, in order
lock = threading.Lock()


def register(fields):
    token = fields.get('regId', '')
    valid = 1 if token not in ('', 'null') else 0
    registrations[fields.get('email', '')] = dict(fields, isvalid=valid)
    return [{'isvalid': valid}]


def update(fields):
    registration = registrations.get(fields.get('email', ''))
    if registration is None:
        return []
    registration.update(vname=fields.get('vname'), vcode=fields.get('vcode'), regId=fields.get('regid'))
    return [registration]


ROUTES = {
    '/appgcm/gcmhindiriddles/register.php': register,
    '/appgcm/gcmhindiriddles/update.php': update,
    '/apps/appfeedback.php': lambda fields: fields,
    '/apps/referrer.php': lambda fields: fields,
}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, format, *args):
        pass

    def answer(self, code, value):
        body = json.dumps(value, ensure_ascii=False).encode('utf-8')
        self.send_response(code)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        with lock:
            self.answer(200, kept.get(self.path, []))

    def do_POST(self):
        route = ROUTES.get(self.path)
        if route is None:
            return self.answer(404, {'error': 'no such path'})
        raw = self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8')
        if self.headers.get('Content-Type', '').startswith('application/json'):
            fields = json.loads(raw or '{}')
        else:
            fields = dict(parse_qsl(raw, keep_blank_values=True))
        with lock:
            kept.setdefault(self.path, []).append(fields)
            self.answer(200, route(fields))


def make_cert(folder):
    os.makedirs(folder, exist_ok=True)
    key, cert, store = (os.path.join(folder, n) for n in ('key.pem', 'cert.pem', 'truststore.p12'))
    if os.path.exists(store):
        return
    subprocess.run(['openssl', 'req', '-x509', '-newkey', 'rsa:2048', '-nodes', '-days', '3650',
                    '-keyout', key, '-out', cert, '-subj', '/CN=' + NAMES[0],
                    '-addext', 'subjectAltName=' + ','.join('DNS:' + n for n in NAMES)],
                   check=True, capture_output=True)
    subprocess.run(['keytool', '-importcert', '-noprompt', '-alias', 'stand-in', '-file', cert,
                    '-keystore', store, '-storetype', 'PKCS12', '-storepass', 'changeit'],
                   check=True, capture_output=True)


def serve(folder, port):
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(folder, 'cert.pem'), os.path.join(folder, 'key.pem'))
    server = ThreadingHTTPServer(('127.0.0.1', port), Handler)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    server.serve_forever()


if __name__ == '__main__':
    if sys.argv[1] == 'cert':
        make_cert(sys.argv[2])
    else:
        serve(sys.argv[2], int(sys.argv[3]) if len(sys.argv) > 3 else 443)
