#!/usr/bin/env python3
# Stand-in for the app's storage host (a Firebase-Storage-style download API), for runs on this
# machine. It answers GET /v0/b/<bucket>/o/<object name with "/" as %2F>?alt=media with the bytes
# of <folder>/<object name>: list%2Ftattoos.json is <folder>/list/tattoos.json. Binds 127.0.0.1.
# Usage: python3 stubs/storage-server/storage_server.py [folder] [port]   (files/ and 8090 by default)
import http.server
import os
import sys
import urllib.parse

ROOT = os.path.realpath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), "files"))
PORT = int(sys.argv[2]) if len(sys.argv) > 2 else 8090


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        url = urllib.parse.urlsplit(self.path)
        parts = url.path.split("/")  # "", "v0", "b", bucket, "o", object name
        if len(parts) != 6 or parts[1:3] != ["v0", "b"] or parts[4] != "o" or "alt=media" not in url.query.split("&"):
            return self.send_error(404)
        path = os.path.realpath(os.path.join(ROOT, urllib.parse.unquote(parts[5])))
        if not path.startswith(ROOT + os.sep) or not os.path.isfile(path):
            return self.send_error(404)
        with open(path, "rb") as f:
            data = f.read()
        self.send_response(200)
        self.send_header("Content-Type", "application/octet-stream")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


print("storage host http://127.0.0.1:%d/ serving %s" % (PORT, ROOT), flush=True)
http.server.ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
