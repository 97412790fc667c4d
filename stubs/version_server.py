#!/usr/bin/env python3
"""Stand-in for the outside web server that mot.client.alarms.LatestVersionFetcher asks for the
latest version text (mot.properties: latest.version.url points it here).

Serves the version given on the command line, at any path, on 127.0.0.1.
Usage: python3 stubs/version_server.py VERSION [PORT]     (PORT defaults to 8087)
"""
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

VERSION = sys.argv[1].encode()


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.send_response(200)
        self.send_header("Content-Type", "text/plain")
        self.send_header("Content-Length", str(len(VERSION)))
        self.end_headers()
        self.wfile.write(VERSION)


HTTPServer(("127.0.0.1", int(sys.argv[2]) if len(sys.argv) > 2 else 8087), Handler).serve_forever()
