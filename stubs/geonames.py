# Stand-in for the GeoNames postal code search (/postalCodeSearchJSON), which these machines
# can't reach: answers GET and POST on 127.0.0.1 from postal_codes.csv beside it.
import csv, json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'postal_codes.csv'), newline='') as f:
	ROWS = list(csv.DictReader(f))


def search(query):
	params = parse_qs(query)
	place = params.get('placename', [''])[0].lower()
	if not place:
		return {'status': {'message': 'missing parameter placename', 'value': 14}}
	max_rows = int(params.get('maxRows', ['10'])[0])
	found = [{k: v for k, v in row.items() if v} for row in ROWS if row['placeName'].lower() == place]
	return {'postalCodes': found[:max_rows]}


class Handler(BaseHTTPRequestHandler):
	def answer(self, query):
		if urlsplit(self.path).path != '/postalCodeSearchJSON':
			self.send_error(404)
			return
		body = json.dumps(search(query)).encode()
		self.send_response(200)
		self.send_header('Content-Type', 'application/json;charset=UTF-8')
		self.send_header('Content-Length', str(len(body)))
		self.end_headers()
		self.wfile.write(body)

	def do_GET(self):
		self.answer(urlsplit(self.path).query)

	def do_POST(self):
		self.answer(self.rfile.read(int(self.headers.get('Content-Length', 0))).decode())


ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8089), Handler).serve_forever()
