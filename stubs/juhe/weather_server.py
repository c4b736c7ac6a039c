"""替身（stand-in）：聚合数据天气接口 GET /simpleWeather/query 的本机服务，只用 Python 标准库。

用法：python3 stubs/juhe/weather_server.py 端口 key
各城市的天气取自同目录的 weather.json，预报日期从今天起算；
key 不是启动时所给的回 error_code 10001，没有数据的城市回 207301。
"""
import json
import sys
from datetime import date, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlparse

PORT = int(sys.argv[1])
KEY = sys.argv[2]
CITIES = json.loads((Path(__file__).parent / 'weather.json').read_text(encoding='utf-8'))


def query(city, key):
    """按接口的格式回答一次查询"""
    if key != KEY:
        return {'reason': '错误的请求KEY', 'result': None, 'error_code': 10001}
    if city not in CITIES:
        return {'reason': '查询不到该城市的相关信息', 'result': None, 'error_code': 207301}
    data = CITIES[city]
    future = [dict(day, date=(date.today() + timedelta(days=i)).isoformat()) for i, day in enumerate(data['future'])]
    return {'reason': '查询成功!', 'result': {'city': city, 'realtime': data['realtime'], 'future': future}, 'error_code': 0}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path != '/simpleWeather/query':
            self.send_error(404)
            return
        params = parse_qs(url.query)
        reply = query(params.get('city', [''])[0], params.get('key', [''])[0])
        body = json.dumps(reply, ensure_ascii=False).encode('utf-8')
        self.send_response(200)
        self.send_header('Content-Type', 'application/json;charset=utf-8')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


ThreadingHTTPServer(('localhost', PORT), Handler).serve_forever()
